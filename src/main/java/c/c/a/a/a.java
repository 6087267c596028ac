package c.c.a.a;

import java.util.Objects;

public final class a<T> extends c_2<T> {
  public final T a;
  public final d_2 b;

  /**
   * code is ignored and a() always returns null; a null payload or priority throws
   * NullPointerException.
   */
  public a(Integer code, T payload, d_2 priority) {
    this.a = Objects.requireNonNull(payload, "Null payload");
    this.b = Objects.requireNonNull(priority, "Null priority");
  }

  @Override
  public T b() {
    return a;
  }

  @Override
  public d_2 c() {
    return b;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof c_2) {
      c_2<?> that = (c_2<?>) o;
      // Equal only to a c_2 whose code is null and whose payload and priority are equal.
      return ((null == that.a()))
          && a.equals(that.b())
          && b.equals(that.c());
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
  public Integer a() {
    return null;
  }
}
