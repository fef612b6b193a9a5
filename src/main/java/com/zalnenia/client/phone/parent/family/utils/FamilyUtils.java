package com.zalnenia.client.phone.parent.family.utils;

/**
 * An empty final class that declares no fields, methods or constructors.
 */
public final class FamilyUtils {
}
