// Stand-in for the ads SDK's object wrapper for remote calls, under the name its callers use.
package dynamic;

public class WrappedObject<T> {
    public final T object;

    public WrappedObject(T object) {
        this.object = object;
    }
}
