// Replacement, written for this project from its callers, of the runtime's B4AClass: the base of
// every class module, holding the module's BA.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getBA();

	boolean IsInitialized();

	BA getActivityBA();

	public abstract static class ImplB4AClass implements B4AClass {
		public BA ba;

		public BA getBA() {
			return ba;
		}

		/** True once _initialize has created the module's BA. */
		public boolean IsInitialized() {
			return ba != null;
		}

		/** The BA that carries the activity this module runs in. */
		public BA getActivityBA() {
			return ba;
		}
	}
}
