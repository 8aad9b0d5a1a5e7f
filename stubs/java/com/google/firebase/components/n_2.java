// Stand-in for Firebase's components library (not served here): a dependency of a component.
package com.google.firebase.components;

public final class n_2 {
	private final Class<?> anInterface;
	private final boolean required;

	private n_2(Class<?> anInterface, boolean required) {
		this.anInterface = anInterface;
		this.required = required;
	}

	/** A dependency that must be present. */
	public static n_2 b(Class<?> anInterface) {
		return new n_2(anInterface, true);
	}

	public Class<?> getInterface() {
		return anInterface;
	}

	public boolean isRequired() {
		return required;
	}
}
