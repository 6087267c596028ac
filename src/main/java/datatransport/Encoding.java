/*
 * Wraps a required encoding name as a value: two Encodings are equal exactly when their names are,
 * and hashing and the string form come from the name alone.
 */
package datatransport;

import app.text.MessageBuilder;

import java.util.Objects;

public final class Encoding {
  public final String name;

  public Encoding(String name) {
      // A null name throws here, so equals and hashCode need no null checks.
      this.name = Objects.requireNonNull(name, "name is null");
  }

  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (!(o instanceof Encoding)) {
          return false;
      }
      return this.name.equals(((Encoding) o).name);
  }

  @Override
  public int hashCode() {
      // The result is 1000003 XOR name.hashCode(), the same per-field fold AutoValue_Event uses.
      int hash = 1;
    hash *= 1000003;
    hash ^= this.name.hashCode();
    return hash;
  }

  @Override
  public String toString() {
      // A name of utf8 gives Encoding{name="utf8"}.
      return MessageBuilder.appendTwo(MessageBuilder.newBuilder("Encoding{name=\""), this.name, "\"}");
  }
}
