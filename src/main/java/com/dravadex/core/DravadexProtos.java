/*
 * UserDto instances are made by a Builder, which collects fields and presence bits, copies them
 * into a fresh message in buildPartial and parses them from the wire in mergeFrom. The message
 * only reads its fields after that, which is why its serialized size can be cached. The has
 * methods, not the getters, tell whether a field was set, and only set fields are written and
 * merged.
 */
package com.dravadex.core;

/**
 * Wire messages shared by the Dravadex services, in the style of StorageProtos (protobuf 2.4 lite):
 * UserDto, the user a library request is made for and the library answers about.
 */
public final class DravadexProtos {
  /**
   * No instances; the class only holds the message type.
   */
  private DravadexProtos() {}

  /**
   * Immutable message with four optional strings: id = 1, name = 2, appCode = 3, hardwareId = 4.
   * An unset field is left off the wire and reads as "".
   */
  public static final class UserDto extends com.google.protobuf.GeneratedMessageLite {
    private UserDto(Builder builder) {
      super(builder);
    }
    /**
     * Used only for the default instance: fields keep their initial values and no presence bit is
     * set.
     */
    private UserDto(boolean noInit) {}

    private static final UserDto defaultInstance;
    public static UserDto getDefaultInstance() {
      return defaultInstance;
    }

    public UserDto getDefaultInstanceForType() {
      return defaultInstance;
    }

    /** Presence bits: 0x1 id, 0x2 name, 0x4 appCode, 0x8 hardwareId. */
    private int bitField0_;
    private String id_ = "";
    private String name_ = "";
    private String appCode_ = "";
    private String hardwareId_ = "";

    public boolean hasId() {
      return (bitField0_ & 0x1) != 0;
    }
    public String getId() {
      return id_;
    }
    public boolean hasName() {
      return (bitField0_ & 0x2) != 0;
    }
    public String getName() {
      return name_;
    }
    public boolean hasAppCode() {
      return (bitField0_ & 0x4) != 0;
    }
    public String getAppCode() {
      return appCode_;
    }
    public boolean hasHardwareId() {
      return (bitField0_ & 0x8) != 0;
    }
    public String getHardwareId() {
      return hardwareId_;
    }

    public final boolean isInitialized() {
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      if (hasId()) output.writeString(1, id_);
      if (hasName()) output.writeString(2, name_);
      if (hasAppCode()) output.writeString(3, appCode_);
      if (hasHardwareId()) output.writeString(4, hardwareId_);
    }

    /**
     * -1 means not computed yet; the message does not change after building, so the first result
     * stays valid.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
      size = 0;
      // Example: id "abc" costs one tag byte, one length byte and three bytes of text, 5 in all.
      if (hasId()) size += com.google.protobuf.CodedOutputStream.computeStringSize(1, id_);
      if (hasName()) size += com.google.protobuf.CodedOutputStream.computeStringSize(2, name_);
      if (hasAppCode()) size += com.google.protobuf.CodedOutputStream.computeStringSize(3, appCode_);
      if (hasHardwareId()) size += com.google.protobuf.CodedOutputStream.computeStringSize(4, hardwareId_);
      memoizedSerializedSize = size;
      return size;
    }

    public static Builder newBuilder() { return new Builder(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(UserDto prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /** Mutable counterpart of UserDto; setters take no null. */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<UserDto, Builder> {
      /**
       * Mirrors the message's fields and presence bits until buildPartial copies them.
       */
      private int bitField0_;
      private String id_ = "";
      private String name_ = "";
      private String appCode_ = "";
      private String hardwareId_ = "";

      private Builder() {}

      public Builder clear() {
        super.clear();
        bitField0_ = 0;
        id_ = name_ = appCode_ = hardwareId_ = "";
        return this;
      }

      public Builder clone() {
        // Copies through buildPartial, so the clone shares no state with this builder.
        return new Builder().mergeFrom(buildPartial());
      }

      public UserDto getDefaultInstanceForType() {
        return UserDto.getDefaultInstance();
      }

      public UserDto build() {
        // No field is required, so nothing is checked before building.
        return buildPartial();
      }

      public UserDto buildPartial() {
        UserDto result = new UserDto(this);
        result.id_ = id_;
        result.name_ = name_;
        result.appCode_ = appCode_;
        result.hardwareId_ = hardwareId_;
        result.bitField0_ = bitField0_;
        return result;
      }

      public Builder mergeFrom(UserDto other) {
        // The default instance has no field set, so merging it would change nothing.
        if (other == UserDto.getDefaultInstance()) return this;
        // Only fields set in other overwrite this builder; unset ones leave the builder's values
        // alone.
        if (other.hasId()) setId(other.getId());
        if (other.hasName()) setName(other.getName());
        if (other.hasAppCode()) setAppCode(other.getAppCode());
        if (other.hasHardwareId()) setHardwareId(other.getHardwareId());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          // A tag is field number times 8 plus wire type; strings have type 2, so 10, 18, 26 and
          // 34 are fields 1 to 4. A field that comes twice keeps the later value.
          int tag = input.readTag();
          switch (tag) {
            // 0 is returned at the end of input.
            case 0:
              return this;
            case 10:
              setId(input.readString());
              break;
            case 18:
              setName(input.readString());
              break;
            case 26:
              setAppCode(input.readString());
              break;
            case 34:
              setHardwareId(input.readString());
              break;
            default:
              // Other fields are skipped; false from parseUnknownField ends the message, as at an
              // end-group tag.
              if (!parseUnknownField(input, extensionRegistry, tag)) return this;
              break;
          }
        }
      }

      public Builder setId(String value) {
        // Null is refused before the presence bit is set, so a failed call leaves the builder
        // unchanged.
        if (value == null) throw new NullPointerException();
        bitField0_ |= 0x1;
        id_ = value;
        return this;
      }
      public Builder setName(String value) {
        if (value == null) throw new NullPointerException();
        bitField0_ |= 0x2;
        name_ = value;
        return this;
      }
      public Builder setAppCode(String value) {
        if (value == null) throw new NullPointerException();
        bitField0_ |= 0x4;
        appCode_ = value;
        return this;
      }
      public Builder setHardwareId(String value) {
        if (value == null) throw new NullPointerException();
        bitField0_ |= 0x8;
        hardwareId_ = value;
        return this;
      }
    }

    static {
      // Built without a builder in the static initializer, so getDefaultInstance is ready once the
      // class is loaded.
      defaultInstance = new UserDto(true);
    }
  }
}
