/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.telrelix.joymobileappmonitoring;

public final class ResBase {
}
