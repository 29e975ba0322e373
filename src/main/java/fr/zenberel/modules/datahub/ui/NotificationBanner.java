/*
 * Holds one package-visible static flag, mutable and initially true.
 */
package fr.zenberel.modules.datahub.ui;

public class NotificationBanner {
    static boolean DISPLAY_BANNER = true;
}
