package iras.j3d;

/**
 * IrasJ3DUtilities - various routines pertaining to Java 3D.
 */
public class IrasJ3DUtilities {

  /**
   * The isJava3D method determines whether or not Java 3D is installed.
   *
   * @return true if the Java 3D package is loaded and has an implementation version
   */
  public static boolean isJava3D() {

    // Both the package and its implementation version must be present. The package is only found
    // if the runtime has already loaded it.
    Package p =
      Package.getPackage ( "javax.media.j3d" );
    if ( p == null ) {
      return false;
    }
    String version =
      p.getImplementationVersion();
    if (version == null) {
      return false;
    }

    return true;
  }


}
