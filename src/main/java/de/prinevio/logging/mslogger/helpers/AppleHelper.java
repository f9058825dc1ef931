package de.prinevio.logging.mslogger.helpers;

import java.awt.Image;
import java.awt.Window;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;

public class AppleHelper {
    /**
     * Setup the mac specific settings.
     * <ul>
     * <li>Move menubar to the screen top</li>
     * <li>Change the default About-menu
     * <li>Change the dock icon to the application icon</li>
     * </ul>
     * 
     * @param appName
     */
    public static void initializeForMac(String appName) {
        System.setProperty("apple.laf.useScreenMenuBar", "true");
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", appName);

        try {
            // Get the Application class and don't show the about-menu
            Class<?> clazz = AppleHelper.class.getClassLoader().loadClass("com.apple.eawt.Application");
            Method getApplicationMethod = clazz.getMethod("getApplication");
            Object application = getApplicationMethod.invoke(null);
            Method setEnabledAboutMenuMethod = application.getClass().getMethod("setEnabledAboutMenu", boolean.class);
            setEnabledAboutMenuMethod.invoke(application, Boolean.FALSE);

            // Read in application icon and set as dock icon
            Image image = ImageIO.read(AppleHelper.class.getClassLoader().getResource("app.png"));
            Method setDockIconImageMethod = application.getClass().getMethod("setDockIconImage", Image.class);
            setDockIconImageMethod.invoke(application, image);
        } catch (Exception e) {
            // we are in no macbook
        }
    }

    /**
     * Show the current window in fullscreen mode
     * 
     * @param window
     */
    public static void setFullscreen(Window window) {
        try {
            Class<?> clazz = AppleHelper.class.getClassLoader().loadClass("com.apple.eawt.FullScreenUtilities");
            Method method = clazz.getMethod("setWindowCanFullScreen", Window.class, boolean.class);
            method.invoke(null, window, Boolean.TRUE);
        } catch (Exception e) {
            // we are in no macbook
        }
    }
}
