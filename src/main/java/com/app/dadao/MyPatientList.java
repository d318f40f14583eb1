/*
 * Declares an empty class with no fields or methods.
 */
package com.app.dadao;

public class MyPatientList {
}
