/*
 * Declares a public class with no fields or methods of its own.
 */
package com.selralix.service;

public class TideTinkerResultService{
}
