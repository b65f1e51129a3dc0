package com.google.android.ump;

/** Stand-in for the User Messaging Platform's FormError (never raised here). */
public class FormError {
}
