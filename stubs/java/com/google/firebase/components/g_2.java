// Stand-in for Firebase's components library (not served here): builds a component's instance.
package com.google.firebase.components;

public interface g_2 {
	Object a(e_2 container);
}
