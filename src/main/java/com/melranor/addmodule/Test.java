/*
 * Declares an empty class with no fields or methods.
 */
package com.melranor.addmodule;

public class Test {
}
