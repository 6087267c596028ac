package c.c.a.a;

import app.text.MessageBuilder;

import java.util.Objects;

public final class b_2 {
  public final String a_4;

  public b_2(String name) {
      // A null name throws here, so equals and hashCode need no null checks.
      this.a_4 = Objects.requireNonNull(name, "name is null");
  }

  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (!(o instanceof b_2)) {
          return false;
      }
      return this.a_4.equals(((b_2) o).a_4);
  }

  @Override
  public int hashCode() {
      int hash = 1;
    hash *= 1000003;
    hash ^= this.a_4.hashCode();
    return hash;
  }

  @Override
  public String toString() {
      // A name of utf8 gives Encoding{name="utf8"}.
      return MessageBuilder.appendTwo(MessageBuilder.newBuilder("Encoding{name=\""), this.a_4, "\"}");
  }
}
