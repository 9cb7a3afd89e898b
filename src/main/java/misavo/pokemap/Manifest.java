/*
 * Holds the app's custom messaging permission name as a compile-time constant.
 */
package misavo.pokemap;

// Wrapper class for AndroidManifest.xml
public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "misavo.pokemap.permission.C2D_MESSAGE";
    }
}
