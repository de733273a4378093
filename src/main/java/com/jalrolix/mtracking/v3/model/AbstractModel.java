/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalrolix.mtracking.v3.model;

public class AbstractModel {

}
