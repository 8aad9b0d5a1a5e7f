// Stand-in for Firebase's components library (not served here): a component declaration, the
// interface it provides, what it depends on and the factory that builds it, for its host to read.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class b_2<T> {
	private final Class<T> anInterface;
	private final List<n_2> dependencies;
	private final g_2 factory;

	private b_2(Class<T> anInterface, List<n_2> dependencies, g_2 factory) {
		this.anInterface = anInterface;
		this.dependencies = Collections.unmodifiableList(dependencies);
		this.factory = factory;
	}

	public static <T> Builder<T> a(Class<T> anInterface) {
		return new Builder<T>(anInterface);
	}

	public Class<T> getInterface() {
		return anInterface;
	}

	public List<n_2> getDependencies() {
		return dependencies;
	}

	public g_2 getFactory() {
		return factory;
	}

	public static final class Builder<T> {
		private final Class<T> anInterface;
		private final List<n_2> dependencies = new ArrayList<n_2>();
		private g_2 factory;

		private Builder(Class<T> anInterface) {
			this.anInterface = anInterface;
		}

		public Builder<T> a(n_2 dependency) {
			dependencies.add(dependency);
			return this;
		}

		public Builder<T> a(g_2 factory) {
			this.factory = factory;
			return this;
		}

		public b_2<T> c() {
			return new b_2<T>(anInterface, new ArrayList<n_2>(dependencies), factory);
		}
	}
}
