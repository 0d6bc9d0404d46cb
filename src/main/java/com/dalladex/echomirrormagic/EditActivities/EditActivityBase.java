/*
 * Declares an empty abstract class with no fields, methods or behaviour.
 */
package com.dalladex.echomirrormagic.EditActivities;

public abstract class EditActivityBase {
}
