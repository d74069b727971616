/*
 * Holds one static, mutable string that any class can read or overwrite.
 */
package lanrotix.ilauncher.splash.global;

public class Globals {
    public static String accountLink;
}
