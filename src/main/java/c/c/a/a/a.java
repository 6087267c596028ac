package c.c.a.a;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;

import java.util.Objects;

public final class a<T> extends Event<T> {
  public final T a;
  public final Priority b;

  /**
   * code is ignored and getCode() always returns null; a null payload or priority throws
   * NullPointerException.
   */
  public a(Integer code, T payload, Priority priority) {
    this.a = Objects.requireNonNull(payload, "Null payload");
    this.b = Objects.requireNonNull(priority, "Null priority");
  }

  @Override
  public T getPayload() {
    return a;
  }

  @Override
  public Priority getPriority() {
    return b;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event<?> that = (Event<?>) o;
      // Equal only to an Event whose code is null and whose payload and priority are equal.
      return ((null == that.getCode()))
          && a.equals(that.getPayload())
          && b.equals(that.getPriority());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    hash *= 1000003;
    // The code is always null and adds nothing.
    hash ^= 0;
    hash *= 1000003;
    hash ^= a.hashCode();
    hash *= 1000003;
    hash ^= b.hashCode();
    return hash;
  }

  @Override
  public String toString() {
    return "Event{"
        + "code=" + null + ", "
        + "payload=" + a + ", "
        + "priority=" + b
        + "}";
  }

  @Override
  public Integer getCode() {
    return null;
  }
}
