/*
 * Declares an empty class with no members.
 */
package iras.jfits;

public class Main {

}
