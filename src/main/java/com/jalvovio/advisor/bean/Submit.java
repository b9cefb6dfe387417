/*
 * Declares an empty class with no fields or methods.
 */
package com.jalvovio.advisor.bean;

public class Submit {
}
