// Stand-in for Firebase's components library (not served here): its null check.
package com.google.firebase.components;

public final class u_2 {
	public static <T> T a(T value) {
		if (value == null) {
			throw new NullPointerException("Null is not allowed");
		}
		return value;
	}
}
