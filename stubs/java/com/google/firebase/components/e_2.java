// Stand-in for Firebase's components library (not served here): the container that a factory
// takes its dependencies from.
package com.google.firebase.components;

public interface e_2 {
	<T> T a(Class<T> anInterface);
}
