/*
 * An immutable Event value holding a non-null payload and priority, with a code that is always
 * null; equality, hashing and the string form all follow from those two fields.
 */
package datatransport;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;

import java.util.Objects;

public final class AutoValue_Event<T> extends Event<T> {
  public final T payload;
  public final Priority priority;

  /**
   * code is ignored and getCode() always returns null; a null payload or priority throws
   * NullPointerException.
   */
  public AutoValue_Event(Integer code, T payload, Priority priority) {
    this.payload = Objects.requireNonNull(payload, "Null payload");
    this.priority = Objects.requireNonNull(priority, "Null priority");
  }

  @Override
  public T getPayload() {
    return payload;
  }

  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Event implementation can equal this one, so the other side is read through its getters
    // rather than its fields.
    if (o instanceof Event) {
      Event<?> that = (Event<?>) o;
      // Equal only to an Event whose code is null and whose payload and priority are equal.
      return that.getCode() == null
          && payload.equals(that.getPayload())
          && priority.equals(that.getPriority());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    // Each field is folded in by multiplying by 1000003 and then XORing in its hash; int overflow
    // wraps silently, which hashing tolerates.
    hash *= 1000003;
    // The code is always null and adds nothing.
    hash ^= 0;
    hash *= 1000003;
    hash ^= payload.hashCode();
    hash *= 1000003;
    hash ^= priority.hashCode();
    return hash;
  }

  @Override
  public String toString() {
    // Always prints code=null: payload x and priority p give Event{code=null, payload=x,
    // priority=p}.
    return "Event{"
        + "code=" + null + ", "
        + "payload=" + payload + ", "
        + "priority=" + priority
        + "}";
  }

  @Override
  public Integer getCode() {
    return null;
  }
}
