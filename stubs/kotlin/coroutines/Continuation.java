// Host IDE stand-in.
package kotlin.coroutines;

public interface Continuation<T> {
}
