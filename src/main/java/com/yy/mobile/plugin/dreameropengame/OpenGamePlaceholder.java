/*
 * Empty final class with no members or behavior, and it cannot be subclassed.
 */
package com.yy.mobile.plugin.dreameropengame;

public final class OpenGamePlaceholder {
}
