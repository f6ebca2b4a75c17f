/*
 * Empty final class that declares no fields or methods.
 */
package com.ixdano.common;

public final class AppConstants {
}
