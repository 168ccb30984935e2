/*
 * Models displayable text as an immutable value that can travel in a Parcel: a raw string, a
 * string resource, a plurals resource with quantity, a string resource with format arguments, a
 * separator-joined list of other texts, or one shared empty value. Private constructors on Text
 * and Formatted.Arg keep every subtype inside this class. Each subtype writes its fields in a
 * fixed order and its CREATOR reads them back in that same order. Formatted and Join store nested
 * values with writeParcelable, so any subtype can be nested.
 */
package com.elnetia.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Parcelable container for a {@link String}, a string resource, a plurals resource,
 * a formatted string resource or a joined list of texts.
 */
abstract public class Text implements Parcelable {

  /**
   * Private so only the classes nested here can extend Text.
   */
  private Text() {
  }

  /**
   * Creates Text from various sources.
   */
  static public final TextFactory factory = new TextFactory();

  /**
   * Text holding a raw {@link String}.
   */
  public static final class Constant extends Text {

    private final String text;

    public Constant(@NonNull String text) {
      this.text = text;
    }

    public String getText() {
      return text;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Constant)) return false;
      Constant constant = (Constant) o;
      // Intrinsics.areEqual compares with equals and treats two nulls as equal.
      if (!kotlin.jvm.internal.Intrinsics.areEqual(text, constant.text)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return text.hashCode();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
      out.writeString(text);
    }

    public static final class ConstantCreator implements Creator<Constant> {
      public final Constant createFromParcel(@NonNull Parcel in) {
        // Reads back the single string that writeToParcel wrote.
        return new Constant(in.readString());
      }

      public final Constant[] newArray(int size) {
        return new Constant[size];
      }

    }

    public static final Parcelable.Creator<Constant> CREATOR = new ConstantCreator();

    public String toString() {
      return "Constant(text="+text+")";
    }

  }

  /**
   * Text shown when {@code @StringRes} is provided.
   */
  public static final class Resource extends Text {

    private final int resId;

    public Resource(int resId) {
      this.resId = resId;
    }

    public int getResId() {
      return resId;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Resource)) return false;
      Resource resource = (Resource) o;
      return resId == resource.resId;
    }

    @Override
    public int hashCode() {
      // The resource id itself serves as the hash, matching equals, which compares only resId.
      return resId;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
      out.writeInt(resId);
    }

    public static final class ResourceCreator implements Creator<Resource> {
      public final Resource createFromParcel(@NonNull Parcel in) {
        return new Resource(in.readInt());
      }

      public final Resource[] newArray(int size) {
        return new Resource[size];
      }

    }

    public static final Parcelable.Creator<Resource> CREATOR = new ResourceCreator();

    public String toString() {
      return "Resource(stringResId="+resId+")";
    }

  }

  /**
   * Text shown when {@code @PluralsRes} with quantity is provided.
   */
  public static final class Plural extends Text {

    private final int resId;
    private final int quantity;

    public Plural(int resId, int quantity) {
      this.resId = resId;
      this.quantity = quantity;
    }

    public int getResId() {
      return resId;
    }

    public int getQuantity() {
      return quantity;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Plural)) return false;
      Plural plural = (Plural) o;
      if (resId != plural.resId) return false;
      if (quantity != plural.quantity) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Combines both fields: resId 5 and quantity 2 give 5 * 31 + 2 = 157.
      return resId * 31 + quantity;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
      out.writeInt(resId);
      out.writeInt(quantity);
    }

    public static final class PluralCreator implements Creator<Plural> {
      public final Plural createFromParcel(@NonNull Parcel in) {
        // Java evaluates arguments left to right, so the first readInt yields resId and the second
        // quantity, matching the write order.
        return new Plural(in.readInt(), in.readInt());
      }

      public final Plural[] newArray(int size) {
        return new Plural[size];
      }

    }

    public static final Parcelable.Creator<Plural> CREATOR = new PluralCreator();

    public String toString() {
      return "Plural(pluralsResId="+resId+", quantity="+quantity+")";
    }

  }

  /**
   * {@code @StringRes} text with args shown when {@code @StringRes} and {@link Arg}s are provided.
   */
  public static final class Formatted extends Text {

    private final int resId;
    private final List<Arg> args;

    public Formatted(int resId, @NonNull List<? extends Arg> args) {
      this.resId = resId;
      // The caller's list is kept as given, without a copy, so later changes to it show through
      // getArgs, equals and hashCode.
      this.args = (List<Arg>) args;
    }

    public List<Arg> getArgs() {
      return args;
    }

    public int getResId() {
      return resId;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Formatted)) return false;
      Formatted formatted = (Formatted) o;
      if (resId != formatted.resId) return false;
      if (!kotlin.jvm.internal.Intrinsics.areEqual(args, formatted.args)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return resId * 31 + args.hashCode();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
      out.writeInt(resId);
      List<Formatted.Arg> container = args;
      // The element count comes first so FormattedCreator knows how many Parcelables to read.
      out.writeInt(container.size());
      for (Parcelable p : container) {
        // writeParcelable records each Arg's class along with its data, which lets the creator
        // rebuild the right Arg subtype.
        out.writeParcelable(p, flags);
      }
    }

    public static final class FormattedCreator implements Creator<Formatted> {
      public final Formatted createFromParcel(@NonNull Parcel in) {
        int resId = in.readInt();
        int count;
        // The capacity and the loop bound both use the count just read; a count of 0 gives an
        // empty args list.
        ArrayList<Formatted.Arg> container = new ArrayList<>(count = in.readInt());
        for (int i = 0; i != count; ++i) {
          // The class loader of Formatted is used to find the concrete Arg classes named in the
          // Parcel.
          container.add((Formatted.Arg) in.readParcelable(Formatted.class.getClassLoader()));
        }
        return new Formatted(resId, container);
      }

      public final Formatted[] newArray(int size) {
        return new Formatted[size];
      }

    }

    public static final Parcelable.Creator<Formatted> CREATOR = new FormattedCreator();

    public static abstract class Arg implements Parcelable {

      /**
       * Private so only the Arg subclasses nested here exist.
       */
      private Arg() {
      }

      static public final ArgFactory factory = new ArgFactory();

      public static final class TextArg extends Arg {

        /**
         * Lets a format argument be any Text, including another Formatted or a Join, so arguments
         * can nest.
         */
        private final Text arg;

        public TextArg(@NonNull Text arg) {
          this.arg = arg;
        }

        public Text getArg() {
          return arg;
        }

        @Override
        public boolean equals(Object o) {
          if (this == o) return true;
          if (!(o instanceof TextArg)) return false;
          TextArg a = (TextArg) o;
          if (!kotlin.jvm.internal.Intrinsics.areEqual(arg, a.arg)) return false;
          return true;
        }

        @Override
        public int hashCode() {
          return arg.hashCode();
        }

        @Override
        public int describeContents() {
          return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
          // The nested Text is written together with its class, so TextArgCreator can rebuild
          // whichever subtype it was.
          out.writeParcelable(arg, flags);
        }

        public static final class TextArgCreator implements Creator<TextArg> {
          public final TextArg createFromParcel(@NonNull Parcel in) {
            return new TextArg((Text) in.readParcelable(TextArg.class.getClassLoader()));
          }

          public final TextArg[] newArray(int size) {
            return new TextArg[size];
          }

        }

        public static final Parcelable.Creator<TextArg> CREATOR = new TextArgCreator();

        public String toString() {
          return "TextArg(arg="+arg+")";
        }

      }

      public static final class StringArg extends Arg {

        private final String arg;

        public StringArg(@NonNull String arg) {
          this.arg = arg;
        }

        public String getArg() {
          return arg;
        }

        @Override
        public boolean equals(Object o) {
          if (this == o) return true;
          if (!(o instanceof StringArg)) return false;
          StringArg a = (StringArg) o;
          if (!kotlin.jvm.internal.Intrinsics.areEqual(arg, a.arg)) return false;
          return true;
        }

        @Override
        public int hashCode() {
          return arg.hashCode();
        }

        @Override
        public int describeContents() {
          return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
          out.writeString(arg);
        }

        public static final class StringArgCreator implements Creator<StringArg> {
          public final StringArg createFromParcel(@NonNull Parcel in) {
            return new StringArg(in.readString());
          }

          public final StringArg[] newArray(int size) {
            return new StringArg[size];
          }

        }

        public static final Parcelable.Creator<StringArg> CREATOR = new StringArgCreator();

        public String toString() {
          return "StringArg(arg="+arg+")";
        }

      }

      public static final class IntArg extends Arg {

        private final int arg;

        public IntArg(int arg) {
          this.arg = arg;
        }

        public int getArg() {
          return arg;
        }

        @Override
        public boolean equals(Object o) {
          if (this == o) return true;
          if (!(o instanceof IntArg)) return false;
          IntArg a = (IntArg) o;
          if (arg != a.arg) return false;
          return true;
        }

        @Override
        public int hashCode() {
          return arg;
        }

        @Override
        public int describeContents() {
          return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
          out.writeInt(arg);
        }

        public static final class IntArgCreator implements Creator<IntArg> {
          public final IntArg createFromParcel(@NonNull Parcel in) {
            return new IntArg(in.readInt());
          }

          public final IntArg[] newArray(int size) {
            return new IntArg[size];
          }

        }

        public static final Parcelable.Creator<IntArg> CREATOR = new IntArgCreator();

        public String toString() {
          return "IntArg(arg="+arg+")";
        }

      }

      /**
       * Reached through Arg.factory; its private constructor prevents other instances.
       */
      public static final class ArgFactory {
        private ArgFactory() {
        }

        public final IntArg createIntArg(int integer) {
          return new IntArg(integer);
        }

      }

    }

    public String toString() {
      return "Formatted(stringResId="+resId+", args="+args+")";
    }

  }

  /**
   * Text made by simply joining {@link Text}s delimited by a separator.
   */
  public static final class Join extends Text {

    private final List<Text> texts;
    @NonNull
    private final String separator;

    public Join(@NonNull List<? extends Text> texts, @NonNull String separator) {
      super();
      this.texts = (List<Text>) texts;
      this.separator = separator;
    }

    @NonNull public String getSeparator() {
      return separator;
    }

    @NonNull public List<Text> getTexts() {
      return texts;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Join)) return false;
      Join join = (Join) o;
      if (!kotlin.jvm.internal.Intrinsics.areEqual(texts, join.texts)) return false;
      if (!kotlin.jvm.internal.Intrinsics.areEqual(separator, join.separator)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return texts.hashCode() * 31 + separator.hashCode();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
      List<Text> container = texts;
      out.writeInt(container.size());
      for (Parcelable p : container) {
        out.writeParcelable(p, flags);
      }
      // The separator follows the texts, so JoinCreator must read it only after the element loop.
      out.writeString(separator);
    }

    public static final class JoinCreator implements Creator<Join> {
      public final Join createFromParcel(@NonNull Parcel in) {
        int count;
        ArrayList<Text> container = new ArrayList<>(count = in.readInt());
        for (int i = 0; i != count; ++i) {
          container.add((Text) in.readParcelable(Join.class.getClassLoader()));
        }
        // in.readString() runs after the loop has consumed every element, keeping the read order
        // identical to writeToParcel.
        return new Join(container, in.readString());
      }

      public final Join[] newArray(int size) {
        return new Join[size];
      }

    }

    public static final Parcelable.Creator<Join> CREATOR = new JoinCreator();

    public String toString() {
      return "Join(texts="+texts+", separator="+separator+")";
    }

  }

  /**
   * Empty does not override equals, so equality is by identity; the private constructor and
   * EmptyCreator returning instance keep a single instance in use.
   */
  public static final class Empty extends Text {

    public static final Empty instance = new Empty();

    private Empty() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
      // Writes one int that EmptyCreator reads and discards, so the write and the read consume the
      // same amount of the Parcel.
      out.writeInt(1);
    }

    public static final class EmptyCreator implements Creator<Empty> {
      public final Empty createFromParcel(@NonNull Parcel in) {
        in.readInt();
        // Returns the shared instance rather than a new object, so identity comparisons still hold
        // after unparceling.
        return Empty.instance;
      }

      public final Empty[] newArray(int size) {
        return new Empty[size];
      }

    }

    public static final Parcelable.Creator<Empty> CREATOR = new EmptyCreator();

  }

  /**
   * Accessed through Text.factory; its private constructor prevents other instances.
   */
  public static final class TextFactory {
    private TextFactory() {
    }

    @NonNull
    public final Constant createConstant(@NonNull String text) {
      return new Constant(text);
    }

    public final Text.Resource createResource(@StringRes int resId) {
      return new Text.Resource(resId);
    }

    @NonNull
    public final Text.Formatted createFormatted(@StringRes int resId, @NonNull
    Text.Formatted.Arg... args) {
      // ArraysKt.toList turns the varargs array into a List; with no args the Formatted holds an
      // empty list.
      return new Text.Formatted(resId, ArraysKt.toList(args));
    }

  }

}
