/*
 * Offers only static entry points; the private constructor blocks instantiation, and no method
 * reads its arguments or changes any state.
 */
package jp.dratanex.homeless;

import android.view.Display;

public class NativeCodeAstSmallFloat {

    private NativeCodeAstSmallFloat() { }

    public static void initAstJni(final Display display) {
    }

    private static void initAstJni_main(Homeless p, Display display) {
    }

    public static void showAstJni() {
    }

    private static void showAstJni_main(Homeless p) {
    }

    public static void hideAstJni() {
    }
}
