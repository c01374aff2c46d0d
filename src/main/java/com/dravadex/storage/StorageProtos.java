/*
 * Defines the Protocol Buffers lite message classes for a storage request and response exchange.
 * TagDto, CommentDto, FileEntryDto and FilterDto are records; Request wraps a required Type with
 * optional user, list, filter, file and paging fields; Response returns a success flag, error
 * text, files, comments and three groups of upload strings. Each message has no setters and is
 * assembled through its nested Builder, whose build, buildPartial or buildParsed copies the
 * builder's values and presence bits into a new object. Parsing goes through a static parseFrom,
 * which makes a fresh builder, runs its tag-reading mergeFrom loop and finishes with buildParsed.
 * Serialization calls getSerializedSize, which caches the byte count, and then writeTo emits only
 * fields whose presence bit is set, plus every element of each repeated field.
 */
package com.dravadex.storage;

/**
 * Holds no state of its own; it only namespaces the message classes and their read interfaces, and
 * the private constructor keeps it from being instantiated.
 */
public final class StorageProtos {
  private StorageProtos() {}
  /**
   * The body is empty because none of the messages here declare extensions; callers that register
   * extensions for every message file can still call it and get a no-op.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Carries one tag as three optional fields: id (int64, field 1), contentRating (int32, field 2)
   * and name (string, field 3). It has no setters, so values arrive only through TagDto.Builder or
   * the parse methods; FileEntryDto holds a repeated list of these as its field 3.
   */
  public static final class TagDto extends
      com.google.protobuf.GeneratedMessageLite
      implements com.dravadex.storage.StorageProtos.TagDtoOrBuilder {
    // Use TagDto.newBuilder() to construct.
    private TagDto(Builder builder) {
      // Field values are not read from the builder here; buildPartial assigns each field of the
      // new object directly, right after this constructor returns.
      super(builder);
    }
    /**
     * Leaves every field at its Java default (0, null); only the static initializer calls it, and
     * it follows with initFields so the default instance never holds a null name.
     */
    private TagDto(boolean noInit) {}
    
    /**
     * Single shared empty TagDto; Builder.mergeFrom compares against it by reference to return
     * early, and getDefaultInstanceForType hands it out as the empty prototype.
     */
    private static final TagDto defaultInstance;
    public static TagDto getDefaultInstance() {
      return defaultInstance;
    }
    
    /**
     * Returns the shared empty instance rather than this, so the base classes can reach a
     * prototype of the type from any instance.
     */
    public TagDto getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Presence bits for the built message: 0x1 id, 0x2 contentRating, 0x4 name. Presence comes
     * only from these bits, so an id explicitly set to 0 is present and written, while an unset id
     * also reads 0 but is skipped.
     */
    private int bitField0_;
    // optional int64 id = 1;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Holds 0 when absent; hasId is the only way to tell an explicit 0 from no value.
     */
    private long id_;
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getId() {
      return id_;
    }
    
    // optional int32 contentRating = 2;
    public static final int CONTENTRATING_FIELD_NUMBER = 2;
    private int contentRating_;
    public boolean hasContentRating() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getContentRating() {
      return contentRating_;
    }
    
    // optional string name = 3;
    public static final int NAME_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a ByteString. Parsing stores the raw bytes without decoding, and
     * getName and getNameBytes swap the stored form lazily so each conversion is done once per
     * direction.
     */
    private java.lang.Object name_;
    public boolean hasName() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Decodes stored bytes on first read. The decoded String replaces the bytes only when they are
     * valid UTF-8; otherwise the bytes stay and are decoded again on every call, so writeTo still
     * emits exactly the bytes that were parsed.
     */
    public String getName() {
      java.lang.Object ref = name_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // Invalid sequences decode to replacement characters in s; storing s unconditionally would
        // make a later writeTo emit those characters instead of the original bytes, so the swap
        // waits on this check.
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          name_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String to UTF-8 once and stores the ByteString in its place, so getSerializedSize
     * and writeTo, which both call this, do not encode twice. A later getName then decodes again.
     */
    private com.google.protobuf.ByteString getNameBytes() {
      java.lang.Object ref = name_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        name_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Sets the empty values used by the default instance: zeros and an empty name rather than
     * null, so getName on an empty message returns an empty string.
     */
    private void initFields() {
      id_ = 0L;
      contentRating_ = 0;
      name_ = "";
    }
    /**
     * Tri-state cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * TagDto has no required fields, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes the present fields in ascending field number, each as a tag followed by its value;
     * absent fields produce no bytes, so an empty TagDto serializes to zero bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // The result is unused here; the call fills memoizedSerializedSize so any later request for
      // this message's length, such as a length prefix when it sits inside FileEntryDto, reads the
      // cached value.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, contentRating_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Field 3 goes out as length-delimited bytes; the stored ByteString is written unchanged,
        // which keeps parsed bytes intact on a round trip.
        output.writeBytes(3, getNameBytes());
      }
    }
    
    /**
     * Cached byte count, -1 until first computed. A built message has no setters, and switching a
     * string between String and ByteString form does not change its encoded length, so the cached
     * value stays correct.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Adds tag plus payload size for each present field. Example: id 5 and name "ab" with
     * contentRating absent give 2 bytes for id (1 tag byte, 1 varint byte) plus 4 for name (1 tag,
     * 1 length, 2 data), 6 in total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // An int64 varint takes 1 to 10 bytes; any negative id takes the full 10 because the sign
        // sits in the top bit.
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // int32 values are sign-extended to 64 bits on the wire, so a negative contentRating also
        // costs 10 bytes plus its tag.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, contentRating_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getNameBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Defers to the base class for Java serialization, which supplies the replacement object
     * written in place of this message.
     */
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Parses a whole ByteString: a fresh builder reads every field, then buildParsed rejects a
     * message missing required fields; TagDto has none, so only malformed input throws
     * InvalidProtocolBufferException.
     */
    public static com.dravadex.storage.StorageProtos.TagDto parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.TagDto parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    /**
     * Same path for a byte array; reading continues until the array runs out, so it must hold
     * exactly one message.
     */
    public static com.dravadex.storage.StorageProtos.TagDto parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.TagDto parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads the stream until it ends, so nothing may follow this message in the stream;
     * parseDelimitedFrom is the variant for several messages sharing one stream.
     */
    public static com.dravadex.storage.StorageProtos.TagDto parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.TagDto parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, leaving the rest of the
     * stream for the next call. Returns null, not an empty message, when the stream is already at
     * its end before the prefix.
     */
    public static com.dravadex.storage.StorageProtos.TagDto parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.dravadex.storage.StorageProtos.TagDto parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    /**
     * Reads from a CodedInputStream the caller owns, so its position after the call reflects
     * everything consumed here.
     */
    public static com.dravadex.storage.StorageProtos.TagDto parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.TagDto parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * Each call returns a new, empty, independent builder.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts a builder with the prototype's present fields copied in; absent fields keep their
     * defaults and clear bits.
     */
    public static Builder newBuilder(com.dravadex.storage.StorageProtos.TagDto prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Copies this message into an editable builder; changes made to the builder do not affect this
     * message.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Mutable staging area for a TagDto. It mirrors the message's fields and presence bits with
     * the same layout; build, buildPartial and buildParsed copy them into a new message, and the
     * builder can keep being changed and built again afterwards.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.dravadex.storage.StorageProtos.TagDto, com.dravadex.storage.StorageProtos.TagDto.Builder>
        implements com.dravadex.storage.StorageProtos.TagDtoOrBuilder {
      // Construct using com.dravadex.storage.StorageProtos.TagDto.newBuilder()
      private Builder() {
        // Calls an empty hook; nothing is prepared eagerly for this type.
        maybeForceBuilderInitialization();
      }
      
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field to its default and clears its presence bit, after the base class clear
       * has run; returns this for chaining.
       */
      public Builder clear() {
        super.clear();
        id_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        contentRating_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        name_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      /**
       * Copies by building a partial message and merging it into a new builder, so only fields
       * whose bits are set carry over and a cleared field stays cleared in the copy.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.dravadex.storage.StorageProtos.TagDto getDefaultInstanceForType() {
        return com.dravadex.storage.StorageProtos.TagDto.getDefaultInstance();
      }
      
      /**
       * Builds and checks required fields, throwing the unchecked UninitializedMessageException on
       * failure; for TagDto the check always passes.
       */
      public com.dravadex.storage.StorageProtos.TagDto build() {
        com.dravadex.storage.StorageProtos.TagDto result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Used only by the parse methods. It runs the same required-field check as build but turns a
       * failure into the checked InvalidProtocolBufferException, so callers of parseFrom see one
       * exception type for bad input.
       */
      private com.dravadex.storage.StorageProtos.TagDto buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.dravadex.storage.StorageProtos.TagDto result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Creates the message and copies each value and, through to_bitField0_, each presence bit,
       * without any required-field check. Values are copied even when their bit is clear; the
       * builder then holds the default, since construction and every clear path reset it.
       */
      public com.dravadex.storage.StorageProtos.TagDto buildPartial() {
        com.dravadex.storage.StorageProtos.TagDto result = new com.dravadex.storage.StorageProtos.TagDto(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.id_ = id_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.contentRating_ = contentRating_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.name_ = name_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Overwrites fields that are present in other and leaves the rest untouched; merging the
       * default instance returns at once by identity. Example: a builder holding name "a" merged
       * with a message holding only id 7 ends with id 7 and name "a".
       */
      public Builder mergeFrom(com.dravadex.storage.StorageProtos.TagDto other) {
        if (other == com.dravadex.storage.StorageProtos.TagDto.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasContentRating()) {
          setContentRating(other.getContentRating());
        }
        if (other.hasName()) {
          // Copies the decoded String, so a name that other received as invalid UTF-8 arrives here
          // already turned into replacement characters.
          setName(other.getName());
        }
        return this;
      }
      
      /**
       * No required fields, so a TagDto builder is always ready to build.
       */
      public final boolean isInitialized() {
        return true;
      }
      
      /**
       * Reads fields until the input ends. Each tag is the field number shifted left by 3 and ORed
       * with the wire type; known tags fill a field and set its bit, others go to
       * parseUnknownField. When a scalar field appears twice, the later value wins.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of the input, which ends a normal parse.
            case 0:
              
              return this;
            default: {
              // Skips the unknown field; a false result means an end-group tag was read, which
              // also ends this message.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
            case 8: {
              bitField0_ |= 0x00000001;
              id_ = input.readInt64();
              break;
            }
            // Tag 16 is field 2 as a varint: 2 << 3 | 0.
            case 16: {
              bitField0_ |= 0x00000002;
              contentRating_ = input.readInt32();
              break;
            }
            // Tag 26 is field 3 with wire type 2 (length-delimited): 3 << 3 | 2. The raw bytes are
            // kept undecoded; UTF-8 is only looked at when getName is first called.
            case 26: {
              bitField0_ |= 0x00000004;
              name_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      /**
       * Builder presence bits, same layout as the message: 0x1 id, 0x2 contentRating, 0x4 name.
       */
      private int bitField0_;
      
      // optional int64 id = 1;
      private long id_ ;
      public boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getId() {
        return id_;
      }
      /**
       * Marks id present even for 0, so it will be written; clearId is the way to make it absent
       * again.
       */
      public Builder setId(long value) {
        bitField0_ |= 0x00000001;
        id_ = value;
        
        return this;
      }
      /**
       * Clears the bit and restores 0, matching what a message without the field reports.
       */
      public Builder clearId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        id_ = 0L;
        
        return this;
      }
      
      // optional int32 contentRating = 2;
      private int contentRating_ ;
      public boolean hasContentRating() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getContentRating() {
        return contentRating_;
      }
      public Builder setContentRating(int value) {
        bitField0_ |= 0x00000002;
        contentRating_ = value;
        
        return this;
      }
      public Builder clearContentRating() {
        bitField0_ = (bitField0_ & ~0x00000002);
        contentRating_ = 0;
        
        return this;
      }
      
      // optional string name = 3;
      private java.lang.Object name_ = "";
      public boolean hasName() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Unlike the message getter, this always stores the decoded String, even for bytes that are
       * not valid UTF-8; from then on the builder holds the decoded text, and a build writes that
       * text instead of the original bytes.
       */
      public String getName() {
        java.lang.Object ref = name_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          name_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null with NullPointerException before any state changes; an empty string is
       * accepted and still marks the field present.
       */
      public Builder setName(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        name_ = value;
        
        return this;
      }
      /**
       * Restores the default instance's name, the empty string, and clears the bit.
       */
      public Builder clearName() {
        bitField0_ = (bitField0_ & ~0x00000004);
        name_ = getDefaultInstance().getName();
        
        return this;
      }
      /**
       * Package-private raw setter: stores the bytes as given, with no null or UTF-8 check, and
       * marks the field present.
       */
      void setName(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000004;
        name_ = value;
        
      }
    }
    
    static {
      // Builds the shared default instance with the no-init constructor and then fills defaults;
      // bitField0_ stays 0, so every has-method on it returns false.
      defaultInstance = new TagDto(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read accessors shared by TagDto and its Builder, so code can read either without caring which
   * one it holds.
   */
  public interface TagDtoOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {
    
    // optional int64 id = 1;
    boolean hasId();
    long getId();
    
    // optional int32 contentRating = 2;
    boolean hasContentRating();
    int getContentRating();
    
    // optional string name = 3;
    boolean hasName();
    String getName();
  }
  /**
   * Carries one comment as four optional fields: id (int64, field 1), comment text (string, field
   * 2), creator (string, field 3) and created (int64, field 4). It is built only through
   * CommentDto.Builder or the parse methods, and Response carries a repeated list of them as field
   * 5.
   */
  public static final class CommentDto extends
      com.google.protobuf.GeneratedMessageLite
      implements com.dravadex.storage.StorageProtos.CommentDtoOrBuilder {
    // Use CommentDto.newBuilder() to construct.
    private CommentDto(Builder builder) {
      super(builder);
    }
    /**
     * Used only by the static initializer; initFields then replaces the null strings with empty
     * ones.
     */
    private CommentDto(boolean noInit) {}
    
    /**
     * Shared empty CommentDto; Builder.mergeFrom returns early when handed this exact object.
     */
    private static final CommentDto defaultInstance;
    public static CommentDto getDefaultInstance() {
      return defaultInstance;
    }
    
    public CommentDto getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Presence bits: 0x1 id, 0x2 comment, 0x4 creator, 0x8 created; a field reads its default
     * whenever its bit is clear.
     */
    private int bitField0_;
    // optional int64 id = 1;
    public static final int ID_FIELD_NUMBER = 1;
    private long id_;
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getId() {
      return id_;
    }
    
    // optional string comment = 2;
    public static final int COMMENT_FIELD_NUMBER = 2;
    /**
     * Holds a String or the raw ByteString from parsing, converted lazily by the two accessors
     * below.
     */
    private java.lang.Object comment_;
    public boolean hasComment() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Decodes on first read and keeps the String only for valid UTF-8, so invalid parsed bytes
     * stay available to writeTo and are decoded afresh on each call.
     */
    public String getComment() {
      java.lang.Object ref = comment_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          comment_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes once and stores the ByteString in place of the String; both size calculation and
     * writeTo use it, so the text is encoded only once for both.
     */
    private com.google.protobuf.ByteString getCommentBytes() {
      java.lang.Object ref = comment_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        comment_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string creator = 3;
    public static final int CREATOR_FIELD_NUMBER = 3;
    /**
     * Same dual String or ByteString storage as comment_, swapped lazily by getCreator and
     * getCreatorBytes.
     */
    private java.lang.Object creator_;
    public boolean hasCreator() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Same lazy decode as getComment: the String replaces the stored bytes only when they are
     * valid UTF-8.
     */
    public String getCreator() {
      java.lang.Object ref = creator_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          creator_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String creator once and caches the bytes for the size and write passes.
     */
    private com.google.protobuf.ByteString getCreatorBytes() {
      java.lang.Object ref = creator_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        creator_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional int64 created = 4;
    public static final int CREATED_FIELD_NUMBER = 4;
    /**
     * Holds 0 when absent; hasCreated tells an explicit 0 from no value.
     */
    private long created_;
    public boolean hasCreated() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public long getCreated() {
      return created_;
    }
    
    /**
     * Default values for the shared empty instance: zeros and empty strings, never null.
     */
    private void initFields() {
      id_ = 0L;
      comment_ = "";
      creator_ = "";
      created_ = 0L;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * No required fields, so this caches 1 on the first call and returns true.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes present fields in field order 1 to 4; fields 2 and 3 go out as length-delimited UTF-8
     * bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fills the size cache before writing, so a Response writing this comment as a nested field
      // reuses the cached length.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getCommentBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getCreatorBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt64(4, created_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Example: id 1, comment "hi", creator absent, created 1000 give 2 + 4 + 3 = 9 bytes: id is 1
     * tag byte plus a 1-byte varint, the comment is tag, length and 2 data bytes, and 1000 needs a
     * 2-byte varint plus its tag.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getCommentBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getCreatorBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(4, created_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Hands Java serialization the replacement object supplied by the base class.
     */
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Parses a full ByteString into a new message; malformed input throws
     * InvalidProtocolBufferException.
     */
    public static com.dravadex.storage.StorageProtos.CommentDto parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.CommentDto parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.CommentDto parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.CommentDto parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.CommentDto parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.CommentDto parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null at end of stream; otherwise reads one length-prefixed CommentDto and leaves the
     * stream positioned just after it.
     */
    public static com.dravadex.storage.StorageProtos.CommentDto parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.dravadex.storage.StorageProtos.CommentDto parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.dravadex.storage.StorageProtos.CommentDto parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.CommentDto parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's present fields into a new builder.
     */
    public static Builder newBuilder(com.dravadex.storage.StorageProtos.CommentDto prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Mutable staging area for a CommentDto with the same bit layout as the message, so
     * buildPartial hands over values and bits one to one.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.dravadex.storage.StorageProtos.CommentDto, com.dravadex.storage.StorageProtos.CommentDto.Builder>
        implements com.dravadex.storage.StorageProtos.CommentDtoOrBuilder {
      // Construct using com.dravadex.storage.StorageProtos.CommentDto.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets all four fields and their bits after the base clear, so the builder can be reused
       * for another comment.
       */
      public Builder clear() {
        super.clear();
        id_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        comment_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        creator_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        created_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }
      
      /**
       * Copies only the present fields into a new builder through a partial build.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.dravadex.storage.StorageProtos.CommentDto getDefaultInstanceForType() {
        return com.dravadex.storage.StorageProtos.CommentDto.getDefaultInstance();
      }
      
      public com.dravadex.storage.StorageProtos.CommentDto build() {
        com.dravadex.storage.StorageProtos.CommentDto result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Parse-only build: reports missing required fields as InvalidProtocolBufferException;
       * CommentDto has none, so it returns the message.
       */
      private com.dravadex.storage.StorageProtos.CommentDto buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.dravadex.storage.StorageProtos.CommentDto result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Copies all four values and mirrors bits 0x1 to 0x8 unchanged; with no repeated field here,
       * no bit needs renumbering as in FileEntryDto.
       */
      public com.dravadex.storage.StorageProtos.CommentDto buildPartial() {
        com.dravadex.storage.StorageProtos.CommentDto result = new com.dravadex.storage.StorageProtos.CommentDto(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.id_ = id_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.comment_ = comment_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.creator_ = creator_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.created_ = created_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Present fields of other overwrite this builder's; absent ones are left alone, and the
       * default instance is skipped by identity.
       */
      public Builder mergeFrom(com.dravadex.storage.StorageProtos.CommentDto other) {
        if (other == com.dravadex.storage.StorageProtos.CommentDto.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasComment()) {
          setComment(other.getComment());
        }
        if (other.hasCreator()) {
          setCreator(other.getCreator());
        }
        if (other.hasCreated()) {
          setCreated(other.getCreated());
        }
        return this;
      }
      
      public final boolean isInitialized() {
        return true;
      }
      
      /**
       * Field loop: tag 8 is id (1 << 3 | 0), 18 is comment (2 << 3 | 2), 26 is creator (3 << 3 |
       * 2) and 32 is created (4 << 3 | 0). Any other tag is skipped by parseUnknownField, and tag
       * 0 marks the end of input.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              id_ = input.readInt64();
              break;
            }
            // String bytes are stored raw; decoding waits until getComment is called.
            case 18: {
              bitField0_ |= 0x00000002;
              comment_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              creator_ = input.readBytes();
              break;
            }
            // A varint; a repeat of field 4 in the input overwrites the earlier value.
            case 32: {
              bitField0_ |= 0x00000008;
              created_ = input.readInt64();
              break;
            }
          }
        }
      }
      
      /**
       * Builder presence bits, at the same positions as the message's.
       */
      private int bitField0_;
      
      // optional int64 id = 1;
      private long id_ ;
      public boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getId() {
        return id_;
      }
      public Builder setId(long value) {
        bitField0_ |= 0x00000001;
        id_ = value;
        
        return this;
      }
      public Builder clearId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        id_ = 0L;
        
        return this;
      }
      
      // optional string comment = 2;
      private java.lang.Object comment_ = "";
      public boolean hasComment() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Decodes and stores the String whenever the stored form is bytes, without the UTF-8
       * validity check the message getter makes.
       */
      public String getComment() {
        java.lang.Object ref = comment_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          comment_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws before the bit or the value change; an empty string marks the field present.
       */
      public Builder setComment(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        comment_ = value;
        
        return this;
      }
      /**
       * Resets to the default instance's comment, the empty string, and clears the bit.
       */
      public Builder clearComment() {
        bitField0_ = (bitField0_ & ~0x00000002);
        comment_ = getDefaultInstance().getComment();
        
        return this;
      }
      /**
       * Package-private: stores raw bytes unchecked and marks the field present.
       */
      void setComment(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000002;
        comment_ = value;
        
      }
      
      // optional string creator = 3;
      private java.lang.Object creator_ = "";
      public boolean hasCreator() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getCreator() {
        java.lang.Object ref = creator_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          creator_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected; any other string, empty included, is stored and marked present.
       */
      public Builder setCreator(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        creator_ = value;
        
        return this;
      }
      /**
       * Restores the empty default creator and clears bit 0x4.
       */
      public Builder clearCreator() {
        bitField0_ = (bitField0_ & ~0x00000004);
        creator_ = getDefaultInstance().getCreator();
        
        return this;
      }
      void setCreator(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000004;
        creator_ = value;
        
      }
      
      // optional int64 created = 4;
      private long created_ ;
      public boolean hasCreated() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public long getCreated() {
        return created_;
      }
      /**
       * Marks created present even for 0.
       */
      public Builder setCreated(long value) {
        bitField0_ |= 0x00000008;
        created_ = value;
        
        return this;
      }
      public Builder clearCreated() {
        bitField0_ = (bitField0_ & ~0x00000008);
        created_ = 0L;
        
        return this;
      }
    }
    
    static {
      // Creates the default instance once at class load; its bits are 0, so it reports every field
      // absent.
      defaultInstance = new CommentDto(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read accessors common to CommentDto and its Builder.
   */
  public interface CommentDtoOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {
    
    // optional int64 id = 1;
    boolean hasId();
    long getId();
    
    // optional string comment = 2;
    boolean hasComment();
    String getComment();
    
    // optional string creator = 3;
    boolean hasCreator();
    String getCreator();
    
    // optional int64 created = 4;
    boolean hasCreated();
    long getCreated();
  }
  /**
   * Describes one stored file: id, contentRating, a repeated TagDto list (field 3), description,
   * filePath, thumbPath and previewPath strings, a float rating with ratingCount, created,
   * downloads, fileSize, comments, creator and creatorName, a verified flag and firstTag. All
   * fields except tag are optional with presence bits; the tag list has no bit and is written
   * whenever it holds elements.
   */
  public static final class FileEntryDto extends
      com.google.protobuf.GeneratedMessageLite
      implements com.dravadex.storage.StorageProtos.FileEntryDtoOrBuilder {
    // Use FileEntryDto.newBuilder() to construct.
    private FileEntryDto(Builder builder) {
      super(builder);
    }
    /**
     * Used only to create the default instance; initFields follows to replace null strings and the
     * null tag list.
     */
    private FileEntryDto(boolean noInit) {}
    
    /**
     * Shared empty FileEntryDto, used as the prototype and as the early-return case in
     * Builder.mergeFrom.
     */
    private static final FileEntryDto defaultInstance;
    public static FileEntryDto getDefaultInstance() {
      return defaultInstance;
    }
    
    public FileEntryDto getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Message presence bits for the 16 singular fields. The tag list takes no bit here, so from
     * description on each bit sits one below the builder's: description 0x4, filePath 0x8,
     * thumbPath 0x10, rating 0x20, created 0x40, downloads 0x80, fileSize 0x100, creator 0x200,
     * previewPath 0x400, verified 0x800, comments 0x1000, firstTag 0x2000, ratingCount 0x4000,
     * creatorName 0x8000.
     */
    private int bitField0_;
    // optional int64 id = 1;
    public static final int ID_FIELD_NUMBER = 1;
    private long id_;
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getId() {
      return id_;
    }
    
    // optional int32 contentRating = 2;
    public static final int CONTENTRATING_FIELD_NUMBER = 2;
    private int contentRating_;
    public boolean hasContentRating() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getContentRating() {
      return contentRating_;
    }
    
    // repeated TagDto tag = 3;
    public static final int TAG_FIELD_NUMBER = 3;
    /**
     * Not null once built: the immutable empty list by default, otherwise a list the builder has
     * wrapped as unmodifiable or taken from another built message.
     */
    private java.util.List<com.dravadex.storage.StorageProtos.TagDto> tag_;
    /**
     * Returns the stored list itself rather than a copy; it cannot be changed through this
     * reference, since only unmodifiable or empty lists reach a message.
     */
    public java.util.List<com.dravadex.storage.StorageProtos.TagDto> getTagList() {
      return tag_;
    }
    /**
     * Same list typed as read interfaces; TagDto implements TagDtoOrBuilder, so no conversion
     * happens.
     */
    public java.util.List<? extends com.dravadex.storage.StorageProtos.TagDtoOrBuilder> 
        getTagOrBuilderList() {
      return tag_;
    }
    /**
     * Zero for a message with no tags; this count alone decides how many field-3 entries writeTo
     * emits.
     */
    public int getTagCount() { return tag_.size(); }
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getTagCount() - 1.
     */
    public com.dravadex.storage.StorageProtos.TagDto getTag(int index) {
      return tag_.get(index);
    }
    public com.dravadex.storage.StorageProtos.TagDtoOrBuilder getTagOrBuilder(
        int index) {
      return tag_.get(index);
    }
    
    // optional string description = 4;
    public static final int DESCRIPTION_FIELD_NUMBER = 4;
    /**
     * String or raw ByteString, converted lazily in the same way as TagDto's name.
     */
    private java.lang.Object description_;
    public boolean hasDescription() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Keeps the decoded text only for valid UTF-8; otherwise the raw bytes stay for writeTo and
     * are decoded again on each call.
     */
    public String getDescription() {
      java.lang.Object ref = description_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          description_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes once and stores the bytes in place of the String, for reuse by the size calculation
     * and writeTo.
     */
    private com.google.protobuf.ByteString getDescriptionBytes() {
      java.lang.Object ref = description_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        description_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string filePath = 5;
    public static final int FILEPATH_FIELD_NUMBER = 5;
    /**
     * filePath holds a String or raw ByteString, switched lazily by the two accessors below.
     */
    private java.lang.Object filePath_;
    public boolean hasFilePath() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Lazy decode: the decoded String replaces stored bytes only when they are valid UTF-8.
     */
    public String getFilePath() {
      java.lang.Object ref = filePath_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          filePath_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String path to UTF-8 once and caches the bytes.
     */
    private com.google.protobuf.ByteString getFilePathBytes() {
      java.lang.Object ref = filePath_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        filePath_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string thumbPath = 6;
    public static final int THUMBPATH_FIELD_NUMBER = 6;
    /**
     * Same lazy String or ByteString storage as filePath_.
     */
    private java.lang.Object thumbPath_;
    public boolean hasThumbPath() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * Lazy decode with the same UTF-8 check before the String is kept.
     */
    public String getThumbPath() {
      java.lang.Object ref = thumbPath_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          thumbPath_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getThumbPathBytes() {
      java.lang.Object ref = thumbPath_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        thumbPath_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional float rating = 7;
    public static final int RATING_FIELD_NUMBER = 7;
    /**
     * Sent as 4 fixed bytes on the wire (wire type 5), so its encoded size does not depend on the
     * value.
     */
    private float rating_;
    public boolean hasRating() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public float getRating() {
      return rating_;
    }
    
    // optional int64 created = 8;
    public static final int CREATED_FIELD_NUMBER = 8;
    /**
     * int64 varint, 0 when absent.
     */
    private long created_;
    public boolean hasCreated() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public long getCreated() {
      return created_;
    }
    
    // optional int32 downloads = 9;
    public static final int DOWNLOADS_FIELD_NUMBER = 9;
    /**
     * int32 varint; a negative value would take 10 bytes on the wire.
     */
    private int downloads_;
    public boolean hasDownloads() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public int getDownloads() {
      return downloads_;
    }
    
    // optional int32 fileSize = 10;
    public static final int FILESIZE_FIELD_NUMBER = 10;
    /**
     * int32 varint, 0 when absent, so sizes beyond Integer.MAX_VALUE cannot be stored in it.
     */
    private int fileSize_;
    public boolean hasFileSize() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public int getFileSize() {
      return fileSize_;
    }
    
    // optional string creator = 11;
    public static final int CREATOR_FIELD_NUMBER = 11;
    /**
     * String or raw bytes, switched lazily like the other string fields.
     */
    private java.lang.Object creator_;
    public boolean hasCreator() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * Lazy decode; the String is kept only when the stored bytes are valid UTF-8.
     */
    public String getCreator() {
      java.lang.Object ref = creator_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          creator_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCreatorBytes() {
      java.lang.Object ref = creator_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        creator_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string previewPath = 12;
    public static final int PREVIEWPATH_FIELD_NUMBER = 12;
    /**
     * Same dual storage as the other path fields.
     */
    private java.lang.Object previewPath_;
    public boolean hasPreviewPath() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    /**
     * Lazy decode with the same UTF-8 check before caching.
     */
    public String getPreviewPath() {
      java.lang.Object ref = previewPath_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          previewPath_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getPreviewPathBytes() {
      java.lang.Object ref = previewPath_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        previewPath_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional bool verified = 13;
    public static final int VERIFIED_FIELD_NUMBER = 13;
    /**
     * Presence is tracked apart from the value, so an explicit false is still written when
     * hasVerified is true.
     */
    private boolean verified_;
    public boolean hasVerified() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public boolean getVerified() {
      return verified_;
    }
    
    // optional int32 comments = 14;
    public static final int COMMENTS_FIELD_NUMBER = 14;
    private int comments_;
    public boolean hasComments() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public int getComments() {
      return comments_;
    }
    
    // optional string firstTag = 15;
    public static final int FIRSTTAG_FIELD_NUMBER = 15;
    /**
     * Stored independently of the tag list; nothing in this class keeps it in step with getTag(0).
     */
    private java.lang.Object firstTag_;
    public boolean hasFirstTag() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    /**
     * Lazy decode; invalid UTF-8 bytes are left in place and decoded again per call.
     */
    public String getFirstTag() {
      java.lang.Object ref = firstTag_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          firstTag_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getFirstTagBytes() {
      java.lang.Object ref = firstTag_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        firstTag_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional int32 ratingCount = 16;
    public static final int RATINGCOUNT_FIELD_NUMBER = 16;
    /**
     * int32 varint, 0 when absent.
     */
    private int ratingCount_;
    public boolean hasRatingCount() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    public int getRatingCount() {
      return ratingCount_;
    }
    
    // optional string creatorName = 17;
    public static final int CREATORNAME_FIELD_NUMBER = 17;
    /**
     * String or raw bytes, like creator_.
     */
    private java.lang.Object creatorName_;
    public boolean hasCreatorName() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    /**
     * Lazy decode with the UTF-8 check before the String is cached.
     */
    public String getCreatorName() {
      java.lang.Object ref = creatorName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          creatorName_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCreatorNameBytes() {
      java.lang.Object ref = creatorName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        creatorName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Empty values for the default instance: zeros, false, empty strings and an immutable empty
     * tag list, so no getter on it returns null.
     */
    private void initFields() {
      id_ = 0L;
      contentRating_ = 0;
      tag_ = java.util.Collections.emptyList();
      description_ = "";
      filePath_ = "";
      thumbPath_ = "";
      rating_ = 0F;
      created_ = 0L;
      downloads_ = 0;
      fileSize_ = 0;
      creator_ = "";
      previewPath_ = "";
      verified_ = false;
      comments_ = 0;
      firstTag_ = "";
      ratingCount_ = 0;
      creatorName_ = "";
    }
    private byte memoizedIsInitialized = -1;
    /**
     * No required fields are declared and nested tags are not examined here, so this always
     * returns true once cached.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes present singular fields and all tags in field-number order 1 to 17.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Caches this message's size; computing it also caches each nested TagDto's size, which
      // writeMessage then reuses for the length prefixes.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, contentRating_);
      }
      // Each tag is written as its own field-3 entry: tag byte, length prefix, then the TagDto's
      // bytes. An empty list writes nothing, and no presence bit is consulted.
      for (int i = 0; i < tag_.size(); i++) {
        output.writeMessage(3, tag_.get(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(4, getDescriptionBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(5, getFilePathBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(6, getThumbPathBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // Field 7 goes out as a 4-byte little-endian float after its tag.
        output.writeFloat(7, rating_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeInt64(8, created_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt32(9, downloads_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeInt32(10, fileSize_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBytes(11, getCreatorBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeBytes(12, getPreviewPathBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        // A bool is a one-byte varint, 0 or 1.
        output.writeBool(13, verified_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeInt32(14, comments_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeBytes(15, getFirstTagBytes());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeInt32(16, ratingCount_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        // Field 17's tag, 17 << 3 | 2 = 138, exceeds 127 and so takes two varint bytes.
        output.writeBytes(17, getCreatorNameBytes());
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Sums tag and payload sizes over present fields and every tag entry, then caches the total.
     * Example: id 1 and two TagDtos of 6 bytes each give 2 for id plus 2 × (1 tag + 1 length + 6)
     * = 16 for the tags, 18 in all.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, contentRating_);
      }
      // computeMessageSize asks each TagDto for its own cached size and adds the field tag and the
      // length prefix.
      for (int i = 0; i < tag_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, tag_.get(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getDescriptionBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getFilePathBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(6, getThumbPathBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // Always 5 bytes: 1 tag byte plus 4 fixed float bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(7, rating_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(8, created_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(9, downloads_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(10, fileSize_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(11, getCreatorBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(12, getPreviewPathBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        // Always 2 bytes: 1 tag byte plus a one-byte 0 or 1.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(13, verified_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(14, comments_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(15, getFirstTagBytes());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(16, ratingCount_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        // At least 3 bytes of overhead before the data: 2 for the tag of field 17 and 1 or more
        // for the length.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(17, getCreatorNameBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Parses a full ByteString; only malformed input throws, since there are no required fields.
     */
    public static com.dravadex.storage.StorageProtos.FileEntryDto parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FileEntryDto parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FileEntryDto parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FileEntryDto parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FileEntryDto parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FileEntryDto parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null at end of stream; otherwise reads one length-prefixed FileEntryDto and stops
     * after it.
     */
    public static com.dravadex.storage.StorageProtos.FileEntryDto parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.dravadex.storage.StorageProtos.FileEntryDto parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.dravadex.storage.StorageProtos.FileEntryDto parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FileEntryDto parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies present fields and the prototype's tags; as the new builder's list starts empty, it
     * takes the prototype's list by reference instead of copying it.
     */
    public static Builder newBuilder(com.dravadex.storage.StorageProtos.FileEntryDto prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Staging area for a FileEntryDto. Its bitField0_ uses one more bit than the message: 0x4
     * marks that the tag list is a private mutable copy, and each later field sits one bit higher,
     * up to creatorName at 0x10000. buildPartial renumbers the bits when it hands them over.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.dravadex.storage.StorageProtos.FileEntryDto, com.dravadex.storage.StorageProtos.FileEntryDto.Builder>
        implements com.dravadex.storage.StorageProtos.FileEntryDtoOrBuilder {
      // Construct using com.dravadex.storage.StorageProtos.FileEntryDto.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field, replaces the tag list with the immutable empty list and clears all 17
       * builder bits, including the list's mutability bit 0x4.
       */
      public Builder clear() {
        super.clear();
        id_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        contentRating_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        tag_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        description_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        filePath_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        thumbPath_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        rating_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000040);
        created_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000080);
        downloads_ = 0;
        bitField0_ = (bitField0_ & ~0x00000100);
        fileSize_ = 0;
        bitField0_ = (bitField0_ & ~0x00000200);
        creator_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        previewPath_ = "";
        bitField0_ = (bitField0_ & ~0x00000800);
        verified_ = false;
        bitField0_ = (bitField0_ & ~0x00001000);
        comments_ = 0;
        bitField0_ = (bitField0_ & ~0x00002000);
        firstTag_ = "";
        bitField0_ = (bitField0_ & ~0x00004000);
        ratingCount_ = 0;
        bitField0_ = (bitField0_ & ~0x00008000);
        creatorName_ = "";
        bitField0_ = (bitField0_ & ~0x00010000);
        return this;
      }
      
      /**
       * Copies through buildPartial and mergeFrom. buildPartial freezes this builder's tag list
       * and the clone takes that same frozen list, so whichever builder changes its tags first
       * copies them, and the other is unaffected.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.dravadex.storage.StorageProtos.FileEntryDto getDefaultInstanceForType() {
        return com.dravadex.storage.StorageProtos.FileEntryDto.getDefaultInstance();
      }
      
      /**
       * Builds with the required-field check, which always passes for this type.
       */
      public com.dravadex.storage.StorageProtos.FileEntryDto build() {
        com.dravadex.storage.StorageProtos.FileEntryDto result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Parse-only build; failures would be reported as InvalidProtocolBufferException, though
       * this type has no required fields.
       */
      private com.dravadex.storage.StorageProtos.FileEntryDto buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.dravadex.storage.StorageProtos.FileEntryDto result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Hands values over and converts builder bits to message bits. Example: a builder with id
       * and filePath set holds 0x1 | 0x10 = 0x11; the message gets 0x1 | 0x8 = 0x9, since filePath
       * moves from builder bit 0x10 to message bit 0x8.
       */
      public com.dravadex.storage.StorageProtos.FileEntryDto buildPartial() {
        com.dravadex.storage.StorageProtos.FileEntryDto result = new com.dravadex.storage.StorageProtos.FileEntryDto(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.id_ = id_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.contentRating_ = contentRating_;
        // Freezes a mutable tag list before sharing it: the message gets an unmodifiable wrapper
        // of the same list, and clearing 0x4 makes the next builder change copy into a fresh
        // ArrayList, so later builder edits do not reach the built message.
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          tag_ = java.util.Collections.unmodifiableList(tag_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.tag_ = tag_;
        // Builder bit 0x8 (description) becomes message bit 0x4; every later field shifts down one
        // bit the same way.
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000004;
        }
        result.description_ = description_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000008;
        }
        result.filePath_ = filePath_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000010;
        }
        result.thumbPath_ = thumbPath_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000020;
        }
        result.rating_ = rating_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000040;
        }
        result.created_ = created_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000080;
        }
        result.downloads_ = downloads_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000100;
        }
        result.fileSize_ = fileSize_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000200;
        }
        result.creator_ = creator_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000400;
        }
        result.previewPath_ = previewPath_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00000800;
        }
        result.verified_ = verified_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.comments_ = comments_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.firstTag_ = firstTag_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.ratingCount_ = ratingCount_;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.creatorName_ = creatorName_;
        // Only the 16 singular bits are stored; the message tracks tags through the list alone.
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Overwrites this builder's singular fields with other's present ones and appends other's
       * tags after those already held. Example: a builder with tags [a] merged with a message
       * holding [b, c] ends with [a, b, c].
       */
      public Builder mergeFrom(com.dravadex.storage.StorageProtos.FileEntryDto other) {
        if (other == com.dravadex.storage.StorageProtos.FileEntryDto.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasContentRating()) {
          setContentRating(other.getContentRating());
        }
        // An empty list in other adds nothing. If this builder has no tags yet it takes other's
        // list by reference and clears 0x4, so the list counts as shared and is copied on the
        // first change; otherwise it makes its own list mutable and appends.
        if (!other.tag_.isEmpty()) {
          if (tag_.isEmpty()) {
            tag_ = other.tag_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureTagIsMutable();
            tag_.addAll(other.tag_);
          }
          
        }
        if (other.hasDescription()) {
          setDescription(other.getDescription());
        }
        if (other.hasFilePath()) {
          setFilePath(other.getFilePath());
        }
        if (other.hasThumbPath()) {
          setThumbPath(other.getThumbPath());
        }
        if (other.hasRating()) {
          setRating(other.getRating());
        }
        if (other.hasCreated()) {
          setCreated(other.getCreated());
        }
        if (other.hasDownloads()) {
          setDownloads(other.getDownloads());
        }
        if (other.hasFileSize()) {
          setFileSize(other.getFileSize());
        }
        if (other.hasCreator()) {
          setCreator(other.getCreator());
        }
        if (other.hasPreviewPath()) {
          setPreviewPath(other.getPreviewPath());
        }
        if (other.hasVerified()) {
          setVerified(other.getVerified());
        }
        if (other.hasComments()) {
          setComments(other.getComments());
        }
        if (other.hasFirstTag()) {
          setFirstTag(other.getFirstTag());
        }
        if (other.hasRatingCount()) {
          setRatingCount(other.getRatingCount());
        }
        if (other.hasCreatorName()) {
          setCreatorName(other.getCreatorName());
        }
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
          // Reads tags until the input ends; tags map to fields as number << 3 | wire type, so for
          // instance 34 is field 4 as length-delimited bytes and 128 is field 16 as a varint.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              id_ = input.readInt64();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              contentRating_ = input.readInt32();
              break;
            }
            // Each field-3 entry is one embedded TagDto: it is parsed into a fresh builder, built
            // without a required-field check and appended, so tags keep their wire order. Bit 0x4
            // gets set here by addTag making the list mutable, not by the parser.
            case 26: {
              com.dravadex.storage.StorageProtos.TagDto.Builder subBuilder = com.dravadex.storage.StorageProtos.TagDto.newBuilder();
              // readMessage reads the length prefix and confines the nested parse to exactly that
              // many bytes.
              input.readMessage(subBuilder, extensionRegistry);
              addTag(subBuilder.buildPartial());
              break;
            }
            case 34: {
              // Builder bit 0x8 for description, which buildPartial turns into message bit 0x4.
              bitField0_ |= 0x00000008;
              description_ = input.readBytes();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              filePath_ = input.readBytes();
              break;
            }
            case 50: {
              bitField0_ |= 0x00000020;
              thumbPath_ = input.readBytes();
              break;
            }
            // Tag 61 is field 7 with wire type 5 (fixed 32-bit): 7 << 3 | 5.
            case 61: {
              bitField0_ |= 0x00000040;
              rating_ = input.readFloat();
              break;
            }
            // Tag 64 is field 8 as a varint; created is read as an int64.
            case 64: {
              bitField0_ |= 0x00000080;
              created_ = input.readInt64();
              break;
            }
            case 72: {
              bitField0_ |= 0x00000100;
              downloads_ = input.readInt32();
              break;
            }
            case 80: {
              bitField0_ |= 0x00000200;
              fileSize_ = input.readInt32();
              break;
            }
            case 90: {
              bitField0_ |= 0x00000400;
              creator_ = input.readBytes();
              break;
            }
            case 98: {
              bitField0_ |= 0x00000800;
              previewPath_ = input.readBytes();
              break;
            }
            case 104: {
              bitField0_ |= 0x00001000;
              // Tag 104 is field 13 as a varint; any nonzero value reads as true.
              verified_ = input.readBool();
              break;
            }
            case 112: {
              bitField0_ |= 0x00002000;
              comments_ = input.readInt32();
              break;
            }
            case 122: {
              bitField0_ |= 0x00004000;
              firstTag_ = input.readBytes();
              break;
            }
            // Tag 128 is field 16 as a varint; from field 16 on, tags need two varint bytes.
            case 128: {
              bitField0_ |= 0x00008000;
              ratingCount_ = input.readInt32();
              break;
            }
            // Tag 138 is field 17 as length-delimited bytes, kept raw until getCreatorName decodes
            // them.
            case 138: {
              bitField0_ |= 0x00010000;
              creatorName_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      /**
       * Builder bits: 0x1 id, 0x2 contentRating, 0x4 tag list is mutable, then 0x8 description up
       * to 0x10000 creatorName.
       */
      private int bitField0_;
      
      // optional int64 id = 1;
      private long id_ ;
      public boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getId() {
        return id_;
      }
      /**
       * Marks id present even for 0, so it is written.
       */
      public Builder setId(long value) {
        bitField0_ |= 0x00000001;
        id_ = value;
        
        return this;
      }
      public Builder clearId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        id_ = 0L;
        
        return this;
      }
      
      // optional int32 contentRating = 2;
      private int contentRating_ ;
      public boolean hasContentRating() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getContentRating() {
        return contentRating_;
      }
      /**
       * Marks contentRating present for any value, 0 included.
       */
      public Builder setContentRating(int value) {
        bitField0_ |= 0x00000002;
        contentRating_ = value;
        
        return this;
      }
      public Builder clearContentRating() {
        bitField0_ = (bitField0_ & ~0x00000002);
        contentRating_ = 0;
        
        return this;
      }
      
      // repeated TagDto tag = 3;
      private java.util.List<com.dravadex.storage.StorageProtos.TagDto> tag_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard: while 0x4 is clear the list may be the immutable empty list, one
       * shared with a built message or one taken from another message, so it is copied into a new
       * ArrayList before the first change and the bit is set.
       */
      private void ensureTagIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          tag_ = new java.util.ArrayList<com.dravadex.storage.StorageProtos.TagDto>(tag_);
          bitField0_ |= 0x00000004;
         }
      }
      
      /**
       * Wraps the current list in a read-only view so callers cannot change it without going
       * through the copy-on-write guard.
       */
      public java.util.List<com.dravadex.storage.StorageProtos.TagDto> getTagList() {
        return java.util.Collections.unmodifiableList(tag_);
      }
      public int getTagCount() {
        return tag_.size();
      }
      public com.dravadex.storage.StorageProtos.TagDto getTag(int index) {
        return tag_.get(index);
      }
      /**
       * Null is rejected before the list is touched; an index outside 0 to getTagCount() - 1
       * throws from ArrayList.set after the list has already been made mutable.
       */
      public Builder setTag(
          int index, com.dravadex.storage.StorageProtos.TagDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTagIsMutable();
        tag_.set(index, value);
        
        return this;
      }
      /**
       * Calls build on the given builder and stores the result; TagDto has no required fields, so
       * that build does not fail its check.
       */
      public Builder setTag(
          int index, com.dravadex.storage.StorageProtos.TagDto.Builder builderForValue) {
        ensureTagIsMutable();
        tag_.set(index, builderForValue.build());
        
        return this;
      }
      /**
       * Appends one tag; null throws NullPointerException before the list is copied.
       */
      public Builder addTag(com.dravadex.storage.StorageProtos.TagDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTagIsMutable();
        tag_.add(value);
        
        return this;
      }
      /**
       * Inserts at index and shifts later tags right; index may equal getTagCount() to append at
       * the end.
       */
      public Builder addTag(
          int index, com.dravadex.storage.StorageProtos.TagDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTagIsMutable();
        tag_.add(index, value);
        
        return this;
      }
      public Builder addTag(
          com.dravadex.storage.StorageProtos.TagDto.Builder builderForValue) {
        ensureTagIsMutable();
        tag_.add(builderForValue.build());
        
        return this;
      }
      public Builder addTag(
          int index, com.dravadex.storage.StorageProtos.TagDto.Builder builderForValue) {
        ensureTagIsMutable();
        tag_.add(index, builderForValue.build());
        
        return this;
      }
      /**
       * Makes the list mutable, then appends every element of values through the library helper.
       */
      public Builder addAllTag(
          java.lang.Iterable<? extends com.dravadex.storage.StorageProtos.TagDto> values) {
        ensureTagIsMutable();
        com.google.protobuf.GeneratedMessageLite.Builder.addAll(values, tag_);
        
        return this;
      }
      /**
       * Drops the list for the immutable empty one and clears 0x4, so the next add allocates a new
       * list.
       */
      public Builder clearTag() {
        tag_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        
        return this;
      }
      /**
       * Copies the list first if it is shared, then removes the tag at index; an out-of-range
       * index throws IndexOutOfBoundsException.
       */
      public Builder removeTag(int index) {
        ensureTagIsMutable();
        tag_.remove(index);
        
        return this;
      }
      
      // optional string description = 4;
      private java.lang.Object description_ = "";
      public boolean hasDescription() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * Stores the decoded String whenever the stored form is bytes, with no UTF-8 validity check.
       */
      public String getDescription() {
        java.lang.Object ref = description_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          description_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets builder bit 0x8, which buildPartial maps to message bit 0x4; null throws first.
       */
      public Builder setDescription(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        description_ = value;
        
        return this;
      }
      /**
       * Restores the empty default description and clears bit 0x8.
       */
      public Builder clearDescription() {
        bitField0_ = (bitField0_ & ~0x00000008);
        description_ = getDefaultInstance().getDescription();
        
        return this;
      }
      /**
       * Package-private: stores raw bytes unchecked and marks description present.
       */
      void setDescription(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000008;
        description_ = value;
        
      }
      
      // optional string filePath = 5;
      private java.lang.Object filePath_ = "";
      public boolean hasFilePath() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getFilePath() {
        java.lang.Object ref = filePath_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          filePath_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets builder bit 0x10, which becomes message bit 0x8; null is rejected.
       */
      public Builder setFilePath(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        filePath_ = value;
        
        return this;
      }
      /**
       * Restores the empty default path and clears bit 0x10.
       */
      public Builder clearFilePath() {
        bitField0_ = (bitField0_ & ~0x00000010);
        filePath_ = getDefaultInstance().getFilePath();
        
        return this;
      }
      void setFilePath(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000010;
        filePath_ = value;
        
      }
      
      // optional string thumbPath = 6;
      private java.lang.Object thumbPath_ = "";
      public boolean hasThumbPath() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getThumbPath() {
        java.lang.Object ref = thumbPath_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          thumbPath_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets builder bit 0x20, which becomes message bit 0x10; null is rejected.
       */
      public Builder setThumbPath(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        thumbPath_ = value;
        
        return this;
      }
      public Builder clearThumbPath() {
        bitField0_ = (bitField0_ & ~0x00000020);
        thumbPath_ = getDefaultInstance().getThumbPath();
        
        return this;
      }
      void setThumbPath(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000020;
        thumbPath_ = value;
        
      }
      
      // optional float rating = 7;
      private float rating_ ;
      public boolean hasRating() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public float getRating() {
        return rating_;
      }
      /**
       * Stores any float, NaN and negatives included; it is written as 4 fixed bytes under builder
       * bit 0x40.
       */
      public Builder setRating(float value) {
        bitField0_ |= 0x00000040;
        rating_ = value;
        
        return this;
      }
      public Builder clearRating() {
        bitField0_ = (bitField0_ & ~0x00000040);
        rating_ = 0F;
        
        return this;
      }
      
      // optional int64 created = 8;
      private long created_ ;
      public boolean hasCreated() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public long getCreated() {
        return created_;
      }
      /**
       * Sets builder bit 0x80, message bit 0x40, even for 0.
       */
      public Builder setCreated(long value) {
        bitField0_ |= 0x00000080;
        created_ = value;
        
        return this;
      }
      public Builder clearCreated() {
        bitField0_ = (bitField0_ & ~0x00000080);
        created_ = 0L;
        
        return this;
      }
      
      // optional int32 downloads = 9;
      private int downloads_ ;
      public boolean hasDownloads() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public int getDownloads() {
        return downloads_;
      }
      /**
       * Sets builder bit 0x100, message bit 0x80; no range is enforced.
       */
      public Builder setDownloads(int value) {
        bitField0_ |= 0x00000100;
        downloads_ = value;
        
        return this;
      }
      public Builder clearDownloads() {
        bitField0_ = (bitField0_ & ~0x00000100);
        downloads_ = 0;
        
        return this;
      }
      
      // optional int32 fileSize = 10;
      private int fileSize_ ;
      public boolean hasFileSize() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public int getFileSize() {
        return fileSize_;
      }
      /**
       * Sets builder bit 0x200, message bit 0x100; negative values are stored as given.
       */
      public Builder setFileSize(int value) {
        bitField0_ |= 0x00000200;
        fileSize_ = value;
        
        return this;
      }
      public Builder clearFileSize() {
        bitField0_ = (bitField0_ & ~0x00000200);
        fileSize_ = 0;
        
        return this;
      }
      
      // optional string creator = 11;
      private java.lang.Object creator_ = "";
      public boolean hasCreator() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      /**
       * Stores the decoded String whenever the stored form is bytes, with no UTF-8 check.
       */
      public String getCreator() {
        java.lang.Object ref = creator_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          creator_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets builder bit 0x400, which becomes message bit 0x200; null is rejected.
       */
      public Builder setCreator(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        creator_ = value;
        
        return this;
      }
      public Builder clearCreator() {
        bitField0_ = (bitField0_ & ~0x00000400);
        creator_ = getDefaultInstance().getCreator();
        
        return this;
      }
      void setCreator(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000400;
        creator_ = value;
        
      }
      
      // optional string previewPath = 12;
      private java.lang.Object previewPath_ = "";
      public boolean hasPreviewPath() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public String getPreviewPath() {
        java.lang.Object ref = previewPath_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          previewPath_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets builder bit 0x800, message bit 0x400; null is rejected.
       */
      public Builder setPreviewPath(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
        previewPath_ = value;
        
        return this;
      }
      public Builder clearPreviewPath() {
        bitField0_ = (bitField0_ & ~0x00000800);
        previewPath_ = getDefaultInstance().getPreviewPath();
        
        return this;
      }
      void setPreviewPath(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000800;
        previewPath_ = value;
        
      }
      
      // optional bool verified = 13;
      private boolean verified_ ;
      public boolean hasVerified() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public boolean getVerified() {
        return verified_;
      }
      /**
       * Marks verified present even when value is false, so false is written.
       */
      public Builder setVerified(boolean value) {
        bitField0_ |= 0x00001000;
        verified_ = value;
        
        return this;
      }
      public Builder clearVerified() {
        bitField0_ = (bitField0_ & ~0x00001000);
        verified_ = false;
        
        return this;
      }
      
      // optional int32 comments = 14;
      private int comments_ ;
      public boolean hasComments() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public int getComments() {
        return comments_;
      }
      /**
       * Sets builder bit 0x2000, message bit 0x1000, for any int.
       */
      public Builder setComments(int value) {
        bitField0_ |= 0x00002000;
        comments_ = value;
        
        return this;
      }
      public Builder clearComments() {
        bitField0_ = (bitField0_ & ~0x00002000);
        comments_ = 0;
        
        return this;
      }
      
      // optional string firstTag = 15;
      private java.lang.Object firstTag_ = "";
      public boolean hasFirstTag() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      public String getFirstTag() {
        java.lang.Object ref = firstTag_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          firstTag_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Not tied to the tag list; setting it neither adds nor looks up a TagDto.
       */
      public Builder setFirstTag(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00004000;
        firstTag_ = value;
        
        return this;
      }
      public Builder clearFirstTag() {
        bitField0_ = (bitField0_ & ~0x00004000);
        firstTag_ = getDefaultInstance().getFirstTag();
        
        return this;
      }
      void setFirstTag(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00004000;
        firstTag_ = value;
        
      }
      
      // optional int32 ratingCount = 16;
      private int ratingCount_ ;
      public boolean hasRatingCount() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      public int getRatingCount() {
        return ratingCount_;
      }
      /**
       * Sets builder bit 0x8000, message bit 0x4000.
       */
      public Builder setRatingCount(int value) {
        bitField0_ |= 0x00008000;
        ratingCount_ = value;
        
        return this;
      }
      public Builder clearRatingCount() {
        bitField0_ = (bitField0_ & ~0x00008000);
        ratingCount_ = 0;
        
        return this;
      }
      
      // optional string creatorName = 17;
      private java.lang.Object creatorName_ = "";
      public boolean hasCreatorName() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      public String getCreatorName() {
        java.lang.Object ref = creatorName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          creatorName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Uses the highest builder bit, 0x10000, which becomes message bit 0x8000; null is rejected.
       */
      public Builder setCreatorName(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00010000;
        creatorName_ = value;
        
        return this;
      }
      public Builder clearCreatorName() {
        bitField0_ = (bitField0_ & ~0x00010000);
        creatorName_ = getDefaultInstance().getCreatorName();
        
        return this;
      }
      void setCreatorName(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00010000;
        creatorName_ = value;
        
      }
    }
    
    static {
      // Creates the default instance at class load with all bits 0 and an empty tag list.
      defaultInstance = new FileEntryDto(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read accessors common to FileEntryDto and its Builder; the builder's list getter returns a
   * read-only view.
   */
  public interface FileEntryDtoOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {
    
    // optional int64 id = 1;
    boolean hasId();
    long getId();
    
    // optional int32 contentRating = 2;
    boolean hasContentRating();
    int getContentRating();
    
    // repeated TagDto tag = 3;
    java.util.List<com.dravadex.storage.StorageProtos.TagDto> 
        getTagList();
    com.dravadex.storage.StorageProtos.TagDto getTag(int index);
    int getTagCount();
    
    // optional string description = 4;
    boolean hasDescription();
    String getDescription();
    
    // optional string filePath = 5;
    boolean hasFilePath();
    String getFilePath();
    
    // optional string thumbPath = 6;
    boolean hasThumbPath();
    String getThumbPath();
    
    // optional float rating = 7;
    boolean hasRating();
    float getRating();
    
    // optional int64 created = 8;
    boolean hasCreated();
    long getCreated();
    
    // optional int32 downloads = 9;
    boolean hasDownloads();
    int getDownloads();
    
    // optional int32 fileSize = 10;
    boolean hasFileSize();
    int getFileSize();
    
    // optional string creator = 11;
    boolean hasCreator();
    String getCreator();
    
    // optional string previewPath = 12;
    boolean hasPreviewPath();
    String getPreviewPath();
    
    // optional bool verified = 13;
    boolean hasVerified();
    boolean getVerified();
    
    // optional int32 comments = 14;
    boolean hasComments();
    int getComments();
    
    // optional string firstTag = 15;
    boolean hasFirstTag();
    String getFirstTag();
    
    // optional int32 ratingCount = 16;
    boolean hasRatingCount();
    int getRatingCount();
    
    // optional string creatorName = 17;
    boolean hasCreatorName();
    String getCreatorName();
  }
  /**
   * Describes list filtering: an optional contentRating and showUnverified flag plus two repeated
   * int64 lists, includeTag and excludeTag. Request carries it as field 4, and a Request that
   * receives several field-4 entries merges them into one filter.
   */
  public static final class FilterDto extends
      com.google.protobuf.GeneratedMessageLite
      implements com.dravadex.storage.StorageProtos.FilterDtoOrBuilder {
    // Use FilterDto.newBuilder() to construct.
    private FilterDto(Builder builder) {
      super(builder);
    }
    private FilterDto(boolean noInit) {}
    
    private static final FilterDto defaultInstance;
    public static FilterDto getDefaultInstance() {
      return defaultInstance;
    }
    
    public FilterDto getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Message bits: 0x1 contentRating, 0x2 showUnverified; the two lists have no bits and count as
     * present when they hold elements.
     */
    private int bitField0_;
    // optional int32 contentRating = 1;
    public static final int CONTENTRATING_FIELD_NUMBER = 1;
    private int contentRating_;
    public boolean hasContentRating() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getContentRating() {
      return contentRating_;
    }
    
    // optional bool showUnverified = 2;
    public static final int SHOWUNVERIFIED_FIELD_NUMBER = 2;
    /**
     * false when absent; hasShowUnverified tells an explicit false from no value.
     */
    private boolean showUnverified_;
    public boolean hasShowUnverified() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public boolean getShowUnverified() {
      return showUnverified_;
    }
    
    // repeated int64 includeTag = 3;
    public static final int INCLUDETAG_FIELD_NUMBER = 3;
    /**
     * List of boxed Longs, not null once built; empty by default.
     */
    private java.util.List<java.lang.Long> includeTag_;
    public java.util.List<java.lang.Long> getIncludeTagList() {
      return includeTag_;
    }
    public int getIncludeTagCount() { return includeTag_.size(); }
    /**
     * Unboxes the Long at index; out-of-range indexes throw IndexOutOfBoundsException.
     */
    public long getIncludeTag(int index) {
      return includeTag_.get(index);
    }
    
    // repeated int64 excludeTag = 4;
    public static final int EXCLUDETAG_FIELD_NUMBER = 4;
    /**
     * Same shape as includeTag_, for field 4.
     */
    private java.util.List<java.lang.Long> excludeTag_;
    public java.util.List<java.lang.Long> getExcludeTagList() {
      return excludeTag_;
    }
    public int getExcludeTagCount() { return excludeTag_.size(); }
    public long getExcludeTag(int index) {
      return excludeTag_.get(index);
    }
    
    /**
     * Defaults for the empty instance: 0, false and two immutable empty lists.
     */
    private void initFields() {
      contentRating_ = 0;
      showUnverified_ = false;
      includeTag_ = java.util.Collections.emptyList();
      excludeTag_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * No required fields, so this caches 1 and returns true.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes the scalars, then each list element as its own unpacked field: tag 24 for includeTag
     * and 32 for excludeTag, each followed by the varint.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, contentRating_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBool(2, showUnverified_);
      }
      for (int i = 0; i < includeTag_.size(); i++) {
        // One tag per element rather than a packed block; the parser accepts both forms.
        output.writeInt64(3, includeTag_.get(i));
      }
      for (int i = 0; i < excludeTag_.size(); i++) {
        output.writeInt64(4, excludeTag_.get(i));
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Example: includeTag [5, 300] and nothing else give varints of 1 and 2 bytes (300 needs two)
     * plus one tag byte each, 5 bytes in total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, contentRating_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(2, showUnverified_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < includeTag_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeInt64SizeNoTag(includeTag_.get(i));
        }
        size += dataSize;
        // Fields 3 and 4 have one-byte tags, so the tag cost is 1 × element count;
        // getIncludeTagList returns the same list as includeTag_.
        size += 1 * getIncludeTagList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < excludeTag_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeInt64SizeNoTag(excludeTag_.get(i));
        }
        size += dataSize;
        size += 1 * getExcludeTagList().size();
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static com.dravadex.storage.StorageProtos.FilterDto parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FilterDto parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FilterDto parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FilterDto parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FilterDto parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FilterDto parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FilterDto parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.dravadex.storage.StorageProtos.FilterDto parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.dravadex.storage.StorageProtos.FilterDto parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.FilterDto parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's present scalars and takes its lists, by reference while this
     * builder's lists are empty.
     */
    public static Builder newBuilder(com.dravadex.storage.StorageProtos.FilterDto prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Builder bits: 0x1 contentRating, 0x2 showUnverified, 0x4 includeTag list is mutable, 0x8
     * excludeTag list is mutable. The two list bits are bookkeeping only and are not handed to the
     * message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.dravadex.storage.StorageProtos.FilterDto, com.dravadex.storage.StorageProtos.FilterDto.Builder>
        implements com.dravadex.storage.StorageProtos.FilterDtoOrBuilder {
      // Construct using com.dravadex.storage.StorageProtos.FilterDto.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets both scalars and both lists and clears all four builder bits.
       */
      public Builder clear() {
        super.clear();
        contentRating_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        showUnverified_ = false;
        bitField0_ = (bitField0_ & ~0x00000002);
        includeTag_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        excludeTag_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }
      
      /**
       * Copies through a partial build; both builders then share the frozen lists until one of
       * them changes a list and copies it.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.dravadex.storage.StorageProtos.FilterDto getDefaultInstanceForType() {
        return com.dravadex.storage.StorageProtos.FilterDto.getDefaultInstance();
      }
      
      public com.dravadex.storage.StorageProtos.FilterDto build() {
        com.dravadex.storage.StorageProtos.FilterDto result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.dravadex.storage.StorageProtos.FilterDto buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.dravadex.storage.StorageProtos.FilterDto result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Scalar bits pass through unchanged; each list is frozen and shared as in
       * FileEntryDto.Builder, and the message receives only bits 0x1 and 0x2.
       */
      public com.dravadex.storage.StorageProtos.FilterDto buildPartial() {
        com.dravadex.storage.StorageProtos.FilterDto result = new com.dravadex.storage.StorageProtos.FilterDto(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.contentRating_ = contentRating_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.showUnverified_ = showUnverified_;
        // Freezes the include list when this builder owns a mutable copy; clearing 0x4 makes the
        // next change copy it.
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          includeTag_ = java.util.Collections.unmodifiableList(includeTag_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.includeTag_ = includeTag_;
        // Same freeze for the exclude list under bit 0x8.
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          excludeTag_ = java.util.Collections.unmodifiableList(excludeTag_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.excludeTag_ = excludeTag_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Scalars present in other overwrite; both lists are appended, not replaced. Example:
       * includeTag [1] merged with [1, 2] becomes [1, 1, 2], since duplicates are kept.
       */
      public Builder mergeFrom(com.dravadex.storage.StorageProtos.FilterDto other) {
        if (other == com.dravadex.storage.StorageProtos.FilterDto.getDefaultInstance()) return this;
        if (other.hasContentRating()) {
          setContentRating(other.getContentRating());
        }
        if (other.hasShowUnverified()) {
          setShowUnverified(other.getShowUnverified());
        }
        // Takes other's list by reference when this one is empty and marks it shared; otherwise
        // copies if needed and appends.
        if (!other.includeTag_.isEmpty()) {
          if (includeTag_.isEmpty()) {
            includeTag_ = other.includeTag_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureIncludeTagIsMutable();
            includeTag_.addAll(other.includeTag_);
          }
          
        }
        if (!other.excludeTag_.isEmpty()) {
          if (excludeTag_.isEmpty()) {
            excludeTag_ = other.excludeTag_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureExcludeTagIsMutable();
            excludeTag_.addAll(other.excludeTag_);
          }
          
        }
        return this;
      }
      
      public final boolean isInitialized() {
        return true;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Reads fields until the input ends; tag 8 is contentRating, 16 showUnverified, and each
        // list has an unpacked and a packed tag.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              contentRating_ = input.readInt32();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              showUnverified_ = input.readBool();
              break;
            }
            // Tag 24 is field 3 as a single varint (3 << 3 | 0): one element per occurrence.
            case 24: {
              ensureIncludeTagIsMutable();
              includeTag_.add(input.readInt64());
              break;
            }
            // Tag 26 is field 3 with wire type 2, the packed form: a length, then that many bytes
            // of back-to-back varints.
            case 26: {
              int length = input.readRawVarint32();
              // pushLimit caps reading at the packed block's end and returns the previous limit,
              // which popLimit restores after the block.
              int limit = input.pushLimit(length);
              // Reads elements until the block is used up; a zero length adds nothing.
              while (input.getBytesUntilLimit() > 0) {
                addIncludeTag(input.readInt64());
              }
              input.popLimit(limit);
              break;
            }
            // Tag 32 is field 4 as a single varint, one exclude element per occurrence.
            case 32: {
              ensureExcludeTagIsMutable();
              excludeTag_.add(input.readInt64());
              break;
            }
            // Tag 34 is the packed form of field 4 (4 << 3 | 2), read the same way as the include
            // block.
            case 34: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addExcludeTag(input.readInt64());
              }
              input.popLimit(limit);
              break;
            }
          }
        }
      }
      
      /**
       * Builder bits: 0x1 and 0x2 for the scalars, 0x4 and 0x8 for list mutability.
       */
      private int bitField0_;
      
      // optional int32 contentRating = 1;
      private int contentRating_ ;
      public boolean hasContentRating() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getContentRating() {
        return contentRating_;
      }
      /**
       * Marks contentRating present for any value, 0 included.
       */
      public Builder setContentRating(int value) {
        bitField0_ |= 0x00000001;
        contentRating_ = value;
        
        return this;
      }
      public Builder clearContentRating() {
        bitField0_ = (bitField0_ & ~0x00000001);
        contentRating_ = 0;
        
        return this;
      }
      
      // optional bool showUnverified = 2;
      private boolean showUnverified_ ;
      public boolean hasShowUnverified() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public boolean getShowUnverified() {
        return showUnverified_;
      }
      /**
       * Marks the flag present even when false.
       */
      public Builder setShowUnverified(boolean value) {
        bitField0_ |= 0x00000002;
        showUnverified_ = value;
        
        return this;
      }
      public Builder clearShowUnverified() {
        bitField0_ = (bitField0_ & ~0x00000002);
        showUnverified_ = false;
        
        return this;
      }
      
      // repeated int64 includeTag = 3;
      private java.util.List<java.lang.Long> includeTag_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard for the include list: copies into a new ArrayList and sets 0x4 before
       * the first change to a shared or empty list.
       */
      private void ensureIncludeTagIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          includeTag_ = new java.util.ArrayList<java.lang.Long>(includeTag_);
          bitField0_ |= 0x00000004;
         }
      }
      
      /**
       * Read-only view, so changes must go through the methods that call the guard.
       */
      public java.util.List<java.lang.Long> getIncludeTagList() {
        return java.util.Collections.unmodifiableList(includeTag_);
      }
      public int getIncludeTagCount() {
        return includeTag_.size();
      }
      public long getIncludeTag(int index) {
        return includeTag_.get(index);
      }
      /**
       * Makes the list mutable, then replaces the element at index; an out-of-range index throws.
       */
      public Builder setIncludeTag(
          int index, long value) {
        ensureIncludeTagIsMutable();
        includeTag_.set(index, value);
        
        return this;
      }
      /**
       * Autoboxes value and appends it; duplicates are allowed.
       */
      public Builder addIncludeTag(long value) {
        ensureIncludeTagIsMutable();
        includeTag_.add(value);
        
        return this;
      }
      /**
       * Makes the list mutable and appends every element of values.
       */
      public Builder addAllIncludeTag(
          java.lang.Iterable<? extends java.lang.Long> values) {
        ensureIncludeTagIsMutable();
        com.google.protobuf.GeneratedMessageLite.Builder.addAll(values, includeTag_);
        
        return this;
      }
      /**
       * Drops the list for the immutable empty one and clears 0x4.
       */
      public Builder clearIncludeTag() {
        includeTag_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        
        return this;
      }
      
      // repeated int64 excludeTag = 4;
      private java.util.List<java.lang.Long> excludeTag_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard for the exclude list, keyed on bit 0x8.
       */
      private void ensureExcludeTagIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          excludeTag_ = new java.util.ArrayList<java.lang.Long>(excludeTag_);
          bitField0_ |= 0x00000008;
         }
      }
      
      /**
       * Read-only view of the exclude list.
       */
      public java.util.List<java.lang.Long> getExcludeTagList() {
        return java.util.Collections.unmodifiableList(excludeTag_);
      }
      public int getExcludeTagCount() {
        return excludeTag_.size();
      }
      public long getExcludeTag(int index) {
        return excludeTag_.get(index);
      }
      public Builder setExcludeTag(
          int index, long value) {
        ensureExcludeTagIsMutable();
        excludeTag_.set(index, value);
        
        return this;
      }
      /**
       * Autoboxes and appends; duplicates are kept.
       */
      public Builder addExcludeTag(long value) {
        ensureExcludeTagIsMutable();
        excludeTag_.add(value);
        
        return this;
      }
      /**
       * Makes the list mutable and appends every value.
       */
      public Builder addAllExcludeTag(
          java.lang.Iterable<? extends java.lang.Long> values) {
        ensureExcludeTagIsMutable();
        com.google.protobuf.GeneratedMessageLite.Builder.addAll(values, excludeTag_);
        
        return this;
      }
      /**
       * Resets to the immutable empty list and clears bit 0x8.
       */
      public Builder clearExcludeTag() {
        excludeTag_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        
        return this;
      }
    }
    
    static {
      // Creates the empty default filter at class load with no bits set.
      defaultInstance = new FilterDto(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read accessors common to FilterDto and its Builder.
   */
  public interface FilterDtoOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {
    
    // optional int32 contentRating = 1;
    boolean hasContentRating();
    int getContentRating();
    
    // optional bool showUnverified = 2;
    boolean hasShowUnverified();
    boolean getShowUnverified();
    
    // repeated int64 includeTag = 3;
    java.util.List<java.lang.Long> getIncludeTagList();
    int getIncludeTagCount();
    long getIncludeTag(int index);
    
    // repeated int64 excludeTag = 4;
    java.util.List<java.lang.Long> getExcludeTagList();
    int getExcludeTagCount();
    long getExcludeTag(int index);
  }
  /**
   * Storage request envelope. type (field 1, enum Type) is the only required field; user,
   * listType, filter, a repeated file list, offset, limit, abuseType and rating are optional and
   * carried as given. isInitialized, build and buildParsed fail while type is absent.
   */
  public static final class Request extends
      com.google.protobuf.GeneratedMessageLite
      implements com.dravadex.storage.StorageProtos.RequestOrBuilder {
    // Use Request.newBuilder() to construct.
    private Request(Builder builder) {
      super(builder);
    }
    /**
     * Used only for the default instance; initFields then sets enum and message defaults.
     */
    private Request(boolean noInit) {}
    
    /**
     * Shared empty Request; because type is absent on it, it reports itself as not initialized.
     */
    private static final Request defaultInstance;
    public static Request getDefaultInstance() {
      return defaultInstance;
    }
    
    public Request getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Wire numbers 0 to 9 for field 1, each equal to its declaration position. valueOf(int) maps a
     * number back and returns null for anything outside 0 to 9, which the parser uses to drop
     * unknown values.
     */
    public enum Type
        implements com.google.protobuf.Internal.EnumLite {
      LIST(0, 0),
      ADD_FILE(1, 1),
      ADD_COMMENT(2, 2),
      RATE(3, 3),
      REPORT_FILE(4, 4),
      REPORT_COMMENT(5, 5),
      MODERATE(6, 6),
      UPDATE_FILE(7, 7),
      UPDATE_COMMENT(8, 8),
      PUBLISH_FILE(9, 9),
      ;
      
      public static final int LIST_VALUE = 0;
      public static final int ADD_FILE_VALUE = 1;
      public static final int ADD_COMMENT_VALUE = 2;
      public static final int RATE_VALUE = 3;
      public static final int REPORT_FILE_VALUE = 4;
      public static final int REPORT_COMMENT_VALUE = 5;
      public static final int MODERATE_VALUE = 6;
      public static final int UPDATE_FILE_VALUE = 7;
      public static final int UPDATE_COMMENT_VALUE = 8;
      public static final int PUBLISH_FILE_VALUE = 9;
      
      
      /**
       * Returns the wire number written by writeEnum; it comes from the second constructor
       * argument, not from the ordinal.
       */
      public final int getNumber() { return value; }
      
      /**
       * Maps a wire number to its constant with a switch over the ten known values.
       */
      public static Type valueOf(int value) {
        switch (value) {
          case 0: return LIST;
          case 1: return ADD_FILE;
          case 2: return ADD_COMMENT;
          case 3: return RATE;
          case 4: return REPORT_FILE;
          case 5: return REPORT_COMMENT;
          case 6: return MODERATE;
          case 7: return UPDATE_FILE;
          case 8: return UPDATE_COMMENT;
          case 9: return PUBLISH_FILE;
          // Unknown numbers give null instead of an exception, so callers must check for it.
          default: return null;
        }
      }
      
      /**
       * Exposes the lookup object that the library uses to map numbers to constants.
       */
      public static com.google.protobuf.Internal.EnumLiteMap<Type>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Lookup object that delegates to valueOf, so unknown numbers give null here too.
       */
      private static com.google.protobuf.Internal.EnumLiteMap<Type>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Type>() {
              public Type findValueByNumber(int number) {
                return Type.valueOf(number);
              }
            };
      
      private final int value;
      
      /**
       * The first argument, an index, is not stored; only the wire value is kept.
       */
      private Type(int index, int value) {
        this.value = value;
      }
    }
    
    /**
     * Wire numbers 0 to 3 for field 3; valueOf returns null for any other number.
     */
    public enum ListType
        implements com.google.protobuf.Internal.EnumLite {
      POPULAR(0, 0),
      JUST_IN(1, 1),
      RECENTLY_POPULAR(2, 2),
      TOP_RATED(3, 3),
      ;
      
      public static final int POPULAR_VALUE = 0;
      public static final int JUST_IN_VALUE = 1;
      public static final int RECENTLY_POPULAR_VALUE = 2;
      public static final int TOP_RATED_VALUE = 3;
      
      
      /**
       * Returns the wire number written for field 3.
       */
      public final int getNumber() { return value; }
      
      /**
       * Maps a wire number to its constant; numbers outside 0 to 3 give null.
       */
      public static ListType valueOf(int value) {
        switch (value) {
          case 0: return POPULAR;
          case 1: return JUST_IN;
          case 2: return RECENTLY_POPULAR;
          case 3: return TOP_RATED;
          default: return null;
        }
      }
      
      public static com.google.protobuf.Internal.EnumLiteMap<ListType>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Lookup object delegating to ListType.valueOf.
       */
      private static com.google.protobuf.Internal.EnumLiteMap<ListType>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ListType>() {
              public ListType findValueByNumber(int number) {
                return ListType.valueOf(number);
              }
            };
      
      private final int value;
      
      /**
       * Keeps only the wire value; the index argument is discarded.
       */
      private ListType(int index, int value) {
        this.value = value;
      }
    }
    
    /**
     * Message bits: 0x1 type, 0x2 user, 0x4 listType, 0x8 filter, then 0x10 offset, 0x20 limit,
     * 0x40 abuseType, 0x80 rating; the repeated file field has no bit.
     */
    private int bitField0_;
    // required Request.Type type = 1;
    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * Reads LIST when absent, the same as an explicit LIST; only hasType tells them apart, and
     * only hasType decides whether the request is initialized.
     */
    private com.dravadex.storage.StorageProtos.Request.Type type_;
    public boolean hasType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public com.dravadex.storage.StorageProtos.Request.Type getType() {
      return type_;
    }
    
    // optional UserDto user = 2;
    public static final int USER_FIELD_NUMBER = 2;
    /**
     * The shared UserDto default instance when absent, so getUser never returns null; hasUser
     * tells whether one was set.
     */
    private com.dravadex.core.DravadexProtos.UserDto user_;
    public boolean hasUser() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public com.dravadex.core.DravadexProtos.UserDto getUser() {
      return user_;
    }
    
    // optional Request.ListType listType = 3;
    public static final int LISTTYPE_FIELD_NUMBER = 3;
    /**
     * Reads POPULAR when absent; hasListType distinguishes that from an explicit POPULAR.
     */
    private com.dravadex.storage.StorageProtos.Request.ListType listType_;
    public boolean hasListType() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public com.dravadex.storage.StorageProtos.Request.ListType getListType() {
      return listType_;
    }
    
    // optional FilterDto filter = 4;
    public static final int FILTER_FIELD_NUMBER = 4;
    /**
     * The FilterDto default instance when absent, never null.
     */
    private com.dravadex.storage.StorageProtos.FilterDto filter_;
    public boolean hasFilter() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public com.dravadex.storage.StorageProtos.FilterDto getFilter() {
      return filter_;
    }
    
    // repeated FileEntryDto file = 5;
    public static final int FILE_FIELD_NUMBER = 5;
    /**
     * Never null once built; empty by default and unmodifiable when taken from a builder.
     */
    private java.util.List<com.dravadex.storage.StorageProtos.FileEntryDto> file_;
    public java.util.List<com.dravadex.storage.StorageProtos.FileEntryDto> getFileList() {
      return file_;
    }
    public java.util.List<? extends com.dravadex.storage.StorageProtos.FileEntryDtoOrBuilder> 
        getFileOrBuilderList() {
      return file_;
    }
    public int getFileCount() { return file_.size(); }
    public com.dravadex.storage.StorageProtos.FileEntryDto getFile(int index) {
      return file_.get(index);
    }
    public com.dravadex.storage.StorageProtos.FileEntryDtoOrBuilder getFileOrBuilder(
        int index) {
      return file_.get(index);
    }
    
    // optional int32 offset = 6;
    public static final int OFFSET_FIELD_NUMBER = 6;
    /**
     * 0 when absent; no range is enforced by this class.
     */
    private int offset_;
    public boolean hasOffset() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public int getOffset() {
      return offset_;
    }
    
    // optional int32 limit = 7;
    public static final int LIMIT_FIELD_NUMBER = 7;
    /**
     * 0 when absent; hasLimit distinguishes an explicit 0.
     */
    private int limit_;
    public boolean hasLimit() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getLimit() {
      return limit_;
    }
    
    // optional int32 abuseType = 8;
    public static final int ABUSETYPE_FIELD_NUMBER = 8;
    /**
     * Plain int32, not an enum, so any number is carried as is.
     */
    private int abuseType_;
    public boolean hasAbuseType() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public int getAbuseType() {
      return abuseType_;
    }
    
    // optional int32 rating = 9;
    public static final int RATING_FIELD_NUMBER = 9;
    /**
     * int32 here, unlike FileEntryDto's float rating.
     */
    private int rating_;
    public boolean hasRating() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public int getRating() {
      return rating_;
    }
    
    /**
     * Defaults for the shared empty instance: LIST, POPULAR, the UserDto and FilterDto default
     * instances, an empty file list and zeros. Its bits are 0, so it reports type absent.
     */
    private void initFields() {
      type_ = com.dravadex.storage.StorageProtos.Request.Type.LIST;
      user_ = com.dravadex.core.DravadexProtos.UserDto.getDefaultInstance();
      listType_ = com.dravadex.storage.StorageProtos.Request.ListType.POPULAR;
      filter_ = com.dravadex.storage.StorageProtos.FilterDto.getDefaultInstance();
      file_ = java.util.Collections.emptyList();
      offset_ = 0;
      limit_ = 0;
      abuseType_ = 0;
      rating_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Checks the one required field and caches the answer: 0 when type is absent, 1 otherwise. The
     * nested user, filter and files are not checked here.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      // Example: Request.newBuilder().build() throws, because hasType is false even though getType
      // returns LIST.
      if (!hasType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes present fields in order 1 to 9, with every file entry written between filter and
     * offset.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Enums go out as the varint of getNumber, not the Java ordinal.
        output.writeEnum(1, type_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // The nested UserDto is written with a length prefix taken from its own getSerializedSize.
        output.writeMessage(2, user_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeEnum(3, listType_.getNumber());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(4, filter_);
      }
      // Each FileEntryDto is written as a separate field-5 entry, in list order.
      for (int i = 0; i < file_.size(); i++) {
        output.writeMessage(5, file_.get(i));
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt32(6, offset_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt32(7, limit_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeInt32(8, abuseType_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt32(9, rating_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Sums sizes of present fields and every file entry, then caches the total for writeTo and for
     * any enclosing message.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A Type number below 128 needs one varint byte, so a present type costs 2 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, type_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Includes the nested user's tag, length prefix and its own cached size.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, user_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(3, listType_.getNumber());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, filter_);
      }
      for (int i = 0; i < file_.size(); i++) {
        // Adds each file's full size plus tag and length prefix; an empty list adds nothing.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, file_.get(i));
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(6, offset_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(7, limit_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(8, abuseType_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(9, rating_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static com.dravadex.storage.StorageProtos.Request parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Throws InvalidProtocolBufferException when type is missing from the input, as well as for
      // malformed bytes.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Request parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Request parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Request parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Request parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Request parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null at end of stream; a message read without type throws from buildParsed.
     */
    public static com.dravadex.storage.StorageProtos.Request parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.dravadex.storage.StorageProtos.Request parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.dravadex.storage.StorageProtos.Request parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Request parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies present fields; user and filter go through mergeUser and mergeFilter, which on a
     * fresh builder simply take the prototype's objects.
     */
    public static Builder newBuilder(com.dravadex.storage.StorageProtos.Request prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Builder bits: 0x1 type, 0x2 user, 0x4 listType, 0x8 filter, 0x10 file list mutable, 0x20
     * offset, 0x40 limit, 0x80 abuseType, 0x100 rating. buildPartial moves the last four down one
     * bit.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.dravadex.storage.StorageProtos.Request, com.dravadex.storage.StorageProtos.Request.Builder>
        implements com.dravadex.storage.StorageProtos.RequestOrBuilder {
      // Construct using com.dravadex.storage.StorageProtos.Request.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field to its default, including type back to LIST, and clears all nine bits,
       * which leaves the builder uninitialized.
       */
      public Builder clear() {
        super.clear();
        type_ = com.dravadex.storage.StorageProtos.Request.Type.LIST;
        bitField0_ = (bitField0_ & ~0x00000001);
        user_ = com.dravadex.core.DravadexProtos.UserDto.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000002);
        listType_ = com.dravadex.storage.StorageProtos.Request.ListType.POPULAR;
        bitField0_ = (bitField0_ & ~0x00000004);
        filter_ = com.dravadex.storage.StorageProtos.FilterDto.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000008);
        file_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000010);
        offset_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        limit_ = 0;
        bitField0_ = (bitField0_ & ~0x00000040);
        abuseType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        rating_ = 0;
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }
      
      /**
       * Copies through buildPartial, which skips the required check, so an incomplete builder can
       * still be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.dravadex.storage.StorageProtos.Request getDefaultInstanceForType() {
        return com.dravadex.storage.StorageProtos.Request.getDefaultInstance();
      }
      
      /**
       * Throws UninitializedMessageException when type has not been set.
       */
      public com.dravadex.storage.StorageProtos.Request build() {
        com.dravadex.storage.StorageProtos.Request result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Parsing a Request without field 1, or with only unknown Type numbers in it, ends here with
       * InvalidProtocolBufferException.
       */
      private com.dravadex.storage.StorageProtos.Request buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.dravadex.storage.StorageProtos.Request result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Hands over values and bits without the required check. Example: builder bits 0x1 | 0x20
       * (type and offset) become message bits 0x1 | 0x10.
       */
      public com.dravadex.storage.StorageProtos.Request buildPartial() {
        com.dravadex.storage.StorageProtos.Request result = new com.dravadex.storage.StorageProtos.Request(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.type_ = type_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.user_ = user_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.listType_ = listType_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.filter_ = filter_;
        // Freezes a mutable file list before sharing it with the message and clears 0x10, so later
        // builder changes copy it first.
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          file_ = java.util.Collections.unmodifiableList(file_);
          bitField0_ = (bitField0_ & ~0x00000010);
        }
        result.file_ = file_;
        // offset moves from builder bit 0x20 to message bit 0x10; limit, abuseType and rating
        // follow the same one-bit shift.
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000010;
        }
        result.offset_ = offset_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000020;
        }
        result.limit_ = limit_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000040;
        }
        result.abuseType_ = abuseType_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000080;
        }
        result.rating_ = rating_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Scalars and enums from other overwrite; user and filter are merged field by field into any
       * already present; files are appended.
       */
      public Builder mergeFrom(com.dravadex.storage.StorageProtos.Request other) {
        if (other == com.dravadex.storage.StorageProtos.Request.getDefaultInstance()) return this;
        if (other.hasType()) {
          setType(other.getType());
        }
        if (other.hasUser()) {
          // Merges into an existing user instead of replacing it; see mergeUser.
          mergeUser(other.getUser());
        }
        if (other.hasListType()) {
          setListType(other.getListType());
        }
        if (other.hasFilter()) {
          mergeFilter(other.getFilter());
        }
        // Takes other's file list by reference when this builder has none, otherwise copies if
        // needed and appends.
        if (!other.file_.isEmpty()) {
          if (file_.isEmpty()) {
            file_ = other.file_;
            bitField0_ = (bitField0_ & ~0x00000010);
          } else {
            ensureFileIsMutable();
            file_.addAll(other.file_);
          }
          
        }
        if (other.hasOffset()) {
          setOffset(other.getOffset());
        }
        if (other.hasLimit()) {
          setLimit(other.getLimit());
        }
        if (other.hasAbuseType()) {
          setAbuseType(other.getAbuseType());
        }
        if (other.hasRating()) {
          setRating(other.getRating());
        }
        return this;
      }
      
      /**
       * False until setType, or a parsed field 1 with a known number, sets bit 0x1.
       */
      public final boolean isInitialized() {
        if (!hasType()) {
          
          return false;
        }
        return true;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Reads fields until the input ends; tags are field << 3 | wire type, with embedded
        // messages using wire type 2.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 8: {
              // Reads the raw number and maps it to Type; a number without a Type constant leaves
              // type_ and bit 0x1 unchanged, so the value is dropped.
              int rawValue = input.readEnum();
              com.dravadex.storage.StorageProtos.Request.Type value = com.dravadex.storage.StorageProtos.Request.Type.valueOf(rawValue);
              if (value != null) {
                bitField0_ |= 0x00000001;
                type_ = value;
              }
              break;
            }
            // Tag 18 is field 2, an embedded UserDto. If a user is already present the new bytes
            // are merged into a copy of it, so repeated occurrences of field 2 combine instead of
            // the last one winning.
            case 18: {
              com.dravadex.core.DravadexProtos.UserDto.Builder subBuilder = com.dravadex.core.DravadexProtos.UserDto.newBuilder();
              if (hasUser()) {
                subBuilder.mergeFrom(getUser());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setUser(subBuilder.buildPartial());
              break;
            }
            // Tag 24 is field 3 (3 << 3 | 0); unknown ListType numbers are dropped as for type.
            case 24: {
              int rawValue = input.readEnum();
              com.dravadex.storage.StorageProtos.Request.ListType value = com.dravadex.storage.StorageProtos.Request.ListType.valueOf(rawValue);
              if (value != null) {
                bitField0_ |= 0x00000004;
                listType_ = value;
              }
              break;
            }
            // Tag 34 is field 4, an embedded FilterDto merged into any filter already read, so
            // include and exclude tags from repeated occurrences accumulate.
            case 34: {
              com.dravadex.storage.StorageProtos.FilterDto.Builder subBuilder = com.dravadex.storage.StorageProtos.FilterDto.newBuilder();
              if (hasFilter()) {
                subBuilder.mergeFrom(getFilter());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setFilter(subBuilder.buildPartial());
              break;
            }
            // Tag 42 is field 5; each occurrence parses one FileEntryDto and appends it.
            case 42: {
              com.dravadex.storage.StorageProtos.FileEntryDto.Builder subBuilder = com.dravadex.storage.StorageProtos.FileEntryDto.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addFile(subBuilder.buildPartial());
              break;
            }
            // Tags 48, 56, 64 and 72 are fields 6 to 9 as varints, each setting the builder bit
            // one above the message's.
            case 48: {
              bitField0_ |= 0x00000020;
              offset_ = input.readInt32();
              break;
            }
            case 56: {
              bitField0_ |= 0x00000040;
              limit_ = input.readInt32();
              break;
            }
            case 64: {
              bitField0_ |= 0x00000080;
              abuseType_ = input.readInt32();
              break;
            }
            case 72: {
              bitField0_ |= 0x00000100;
              rating_ = input.readInt32();
              break;
            }
          }
        }
      }
      
      /**
       * Builder bits as listed on the class; 0x10 tracks file list mutability and is never handed
       * to the message.
       */
      private int bitField0_;
      
      // required Request.Type type = 1;
      private com.dravadex.storage.StorageProtos.Request.Type type_ = com.dravadex.storage.StorageProtos.Request.Type.LIST;
      public boolean hasType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public com.dravadex.storage.StorageProtos.Request.Type getType() {
        return type_;
      }
      /**
       * Rejects null; setting a type is what lets build pass the required-field check.
       */
      public Builder setType(com.dravadex.storage.StorageProtos.Request.Type value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        type_ = value;
        
        return this;
      }
      /**
       * Restores LIST and clears the bit, which makes the builder uninitialized again.
       */
      public Builder clearType() {
        bitField0_ = (bitField0_ & ~0x00000001);
        type_ = com.dravadex.storage.StorageProtos.Request.Type.LIST;
        
        return this;
      }
      
      // optional UserDto user = 2;
      private com.dravadex.core.DravadexProtos.UserDto user_ = com.dravadex.core.DravadexProtos.UserDto.getDefaultInstance();
      public boolean hasUser() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public com.dravadex.core.DravadexProtos.UserDto getUser() {
        return user_;
      }
      /**
       * Rejects null, then stores value as is and marks user present.
       */
      public Builder setUser(com.dravadex.core.DravadexProtos.UserDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        user_ = value;
        
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * Calls build() on the given builder, so the user goes through that builder's own check; a
       * null builder throws NullPointerException.
       */
      public Builder setUser(
          com.dravadex.core.DravadexProtos.UserDto.Builder builderForValue) {
        user_ = builderForValue.build();
        
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * Merges value into the current user when one is present and is not the default instance,
       * giving a new UserDto with value's present fields over the old ones; otherwise value
       * replaces it. Either way the field ends up present.
       */
      public Builder mergeUser(com.dravadex.core.DravadexProtos.UserDto value) {
        if (((bitField0_ & 0x00000002) == 0x00000002) &&
            user_ != com.dravadex.core.DravadexProtos.UserDto.getDefaultInstance()) {
          user_ =
            com.dravadex.core.DravadexProtos.UserDto.newBuilder(user_).mergeFrom(value).buildPartial();
        } else {
          user_ = value;
        }
        
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * Restores the UserDto default instance and clears bit 0x2.
       */
      public Builder clearUser() {
        user_ = com.dravadex.core.DravadexProtos.UserDto.getDefaultInstance();
        
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      // optional Request.ListType listType = 3;
      private com.dravadex.storage.StorageProtos.Request.ListType listType_ = com.dravadex.storage.StorageProtos.Request.ListType.POPULAR;
      public boolean hasListType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public com.dravadex.storage.StorageProtos.Request.ListType getListType() {
        return listType_;
      }
      /**
       * Rejects null and marks listType present.
       */
      public Builder setListType(com.dravadex.storage.StorageProtos.Request.ListType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        listType_ = value;
        
        return this;
      }
      /**
       * Restores POPULAR and clears bit 0x4.
       */
      public Builder clearListType() {
        bitField0_ = (bitField0_ & ~0x00000004);
        listType_ = com.dravadex.storage.StorageProtos.Request.ListType.POPULAR;
        
        return this;
      }
      
      // optional FilterDto filter = 4;
      private com.dravadex.storage.StorageProtos.FilterDto filter_ = com.dravadex.storage.StorageProtos.FilterDto.getDefaultInstance();
      public boolean hasFilter() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public com.dravadex.storage.StorageProtos.FilterDto getFilter() {
        return filter_;
      }
      /**
       * Rejects null, stores the filter and marks it present.
       */
      public Builder setFilter(com.dravadex.storage.StorageProtos.FilterDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        filter_ = value;
        
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * Builds the given filter builder, which cannot fail since FilterDto has no required fields.
       */
      public Builder setFilter(
          com.dravadex.storage.StorageProtos.FilterDto.Builder builderForValue) {
        filter_ = builderForValue.build();
        
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * Combines with an existing non-default filter through FilterDto.Builder.mergeFrom, so
       * value's scalars win and both tag lists are joined. Example: include [1] merged with
       * include [2] gives [1, 2].
       */
      public Builder mergeFilter(com.dravadex.storage.StorageProtos.FilterDto value) {
        if (((bitField0_ & 0x00000008) == 0x00000008) &&
            filter_ != com.dravadex.storage.StorageProtos.FilterDto.getDefaultInstance()) {
          filter_ =
            com.dravadex.storage.StorageProtos.FilterDto.newBuilder(filter_).mergeFrom(value).buildPartial();
        } else {
          filter_ = value;
        }
        
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * Restores the FilterDto default instance and clears bit 0x8.
       */
      public Builder clearFilter() {
        filter_ = com.dravadex.storage.StorageProtos.FilterDto.getDefaultInstance();
        
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }
      
      // repeated FileEntryDto file = 5;
      private java.util.List<com.dravadex.storage.StorageProtos.FileEntryDto> file_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard for the file list, keyed on bit 0x10.
       */
      private void ensureFileIsMutable() {
        if (!((bitField0_ & 0x00000010) == 0x00000010)) {
          file_ = new java.util.ArrayList<com.dravadex.storage.StorageProtos.FileEntryDto>(file_);
          bitField0_ |= 0x00000010;
         }
      }
      
      /**
       * Read-only view, so changes must go through the guarded methods.
       */
      public java.util.List<com.dravadex.storage.StorageProtos.FileEntryDto> getFileList() {
        return java.util.Collections.unmodifiableList(file_);
      }
      public int getFileCount() {
        return file_.size();
      }
      public com.dravadex.storage.StorageProtos.FileEntryDto getFile(int index) {
        return file_.get(index);
      }
      /**
       * Rejects null, makes the list mutable, then replaces the entry at index.
       */
      public Builder setFile(
          int index, com.dravadex.storage.StorageProtos.FileEntryDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFileIsMutable();
        file_.set(index, value);
        
        return this;
      }
      /**
       * Builds the given FileEntryDto builder and stores it at index.
       */
      public Builder setFile(
          int index, com.dravadex.storage.StorageProtos.FileEntryDto.Builder builderForValue) {
        ensureFileIsMutable();
        file_.set(index, builderForValue.build());
        
        return this;
      }
      /**
       * Rejects null, makes the list mutable and appends.
       */
      public Builder addFile(com.dravadex.storage.StorageProtos.FileEntryDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFileIsMutable();
        file_.add(value);
        
        return this;
      }
      public Builder addFile(
          int index, com.dravadex.storage.StorageProtos.FileEntryDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFileIsMutable();
        file_.add(index, value);
        
        return this;
      }
      public Builder addFile(
          com.dravadex.storage.StorageProtos.FileEntryDto.Builder builderForValue) {
        ensureFileIsMutable();
        file_.add(builderForValue.build());
        
        return this;
      }
      public Builder addFile(
          int index, com.dravadex.storage.StorageProtos.FileEntryDto.Builder builderForValue) {
        ensureFileIsMutable();
        file_.add(index, builderForValue.build());
        
        return this;
      }
      /**
       * Makes the list mutable and appends every element of values.
       */
      public Builder addAllFile(
          java.lang.Iterable<? extends com.dravadex.storage.StorageProtos.FileEntryDto> values) {
        ensureFileIsMutable();
        com.google.protobuf.GeneratedMessageLite.Builder.addAll(values, file_);
        
        return this;
      }
      /**
       * Resets to the immutable empty list and clears 0x10.
       */
      public Builder clearFile() {
        file_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000010);
        
        return this;
      }
      /**
       * Copies a shared list first, then removes the entry at index.
       */
      public Builder removeFile(int index) {
        ensureFileIsMutable();
        file_.remove(index);
        
        return this;
      }
      
      // optional int32 offset = 6;
      private int offset_ ;
      public boolean hasOffset() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public int getOffset() {
        return offset_;
      }
      /**
       * Builder bit 0x20, message bit 0x10. No range is enforced; negative values are stored and
       * written as 10-byte varints.
       */
      public Builder setOffset(int value) {
        bitField0_ |= 0x00000020;
        offset_ = value;
        
        return this;
      }
      public Builder clearOffset() {
        bitField0_ = (bitField0_ & ~0x00000020);
        offset_ = 0;
        
        return this;
      }
      
      // optional int32 limit = 7;
      private int limit_ ;
      public boolean hasLimit() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public int getLimit() {
        return limit_;
      }
      /**
       * No range check; 0 is stored and marked present like any other value.
       */
      public Builder setLimit(int value) {
        bitField0_ |= 0x00000040;
        limit_ = value;
        
        return this;
      }
      public Builder clearLimit() {
        bitField0_ = (bitField0_ & ~0x00000040);
        limit_ = 0;
        
        return this;
      }
      
      // optional int32 abuseType = 8;
      private int abuseType_ ;
      public boolean hasAbuseType() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public int getAbuseType() {
        return abuseType_;
      }
      /**
       * Any int is accepted; the meaning of the number is left to the receiver.
       */
      public Builder setAbuseType(int value) {
        bitField0_ |= 0x00000080;
        abuseType_ = value;
        
        return this;
      }
      public Builder clearAbuseType() {
        bitField0_ = (bitField0_ & ~0x00000080);
        abuseType_ = 0;
        
        return this;
      }
      
      // optional int32 rating = 9;
      private int rating_ ;
      public boolean hasRating() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public int getRating() {
        return rating_;
      }
      /**
       * Any int is accepted and marked present under builder bit 0x100.
       */
      public Builder setRating(int value) {
        bitField0_ |= 0x00000100;
        rating_ = value;
        
        return this;
      }
      public Builder clearRating() {
        bitField0_ = (bitField0_ & ~0x00000100);
        rating_ = 0;
        
        return this;
      }
    }
    
    static {
      // Creates the empty default request at class load; it has no type and so is not initialized.
      defaultInstance = new Request(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read accessors common to Request and its Builder.
   */
  public interface RequestOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {
    
    // required Request.Type type = 1;
    boolean hasType();
    com.dravadex.storage.StorageProtos.Request.Type getType();
    
    // optional UserDto user = 2;
    boolean hasUser();
    com.dravadex.core.DravadexProtos.UserDto getUser();
    
    // optional Request.ListType listType = 3;
    boolean hasListType();
    com.dravadex.storage.StorageProtos.Request.ListType getListType();
    
    // optional FilterDto filter = 4;
    boolean hasFilter();
    com.dravadex.storage.StorageProtos.FilterDto getFilter();
    
    // repeated FileEntryDto file = 5;
    java.util.List<com.dravadex.storage.StorageProtos.FileEntryDto> 
        getFileList();
    com.dravadex.storage.StorageProtos.FileEntryDto getFile(int index);
    int getFileCount();
    
    // optional int32 offset = 6;
    boolean hasOffset();
    int getOffset();
    
    // optional int32 limit = 7;
    boolean hasLimit();
    int getLimit();
    
    // optional int32 abuseType = 8;
    boolean hasAbuseType();
    int getAbuseType();
    
    // optional int32 rating = 9;
    boolean hasRating();
    int getRating();
  }
  /**
   * Storage response: success flag, error text, optional user, repeated files and comments, a
   * postUrl string (field 16) and three repeated strings, filePostData, thumbPostData and
   * previewPostData (fields 17 to 19). It has no required fields, so any well-formed input parses.
   */
  public static final class Response extends
      com.google.protobuf.GeneratedMessageLite
      implements com.dravadex.storage.StorageProtos.ResponseOrBuilder {
    // Use Response.newBuilder() to construct.
    private Response(Builder builder) {
      super(builder);
    }
    /**
     * Used only for the default instance; initFields replaces the nulls with empty values.
     */
    private Response(boolean noInit) {}
    
    private static final Response defaultInstance;
    public static Response getDefaultInstance() {
      return defaultInstance;
    }
    
    public Response getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Message bits: 0x1 success, 0x2 error, 0x4 user, 0x8 postUrl; the five repeated fields have
     * no bits.
     */
    private int bitField0_;
    // optional bool success = 1;
    public static final int SUCCESS_FIELD_NUMBER = 1;
    /**
     * false when absent; hasSuccess separates an explicit false from no value.
     */
    private boolean success_;
    public boolean hasSuccess() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public boolean getSuccess() {
      return success_;
    }
    
    // optional string error = 2;
    public static final int ERROR_FIELD_NUMBER = 2;
    /**
     * String or raw parsed bytes, converted lazily by the accessors below.
     */
    private java.lang.Object error_;
    public boolean hasError() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Keeps the decoded text only for valid UTF-8; otherwise the bytes stay for writeTo and are
     * decoded on each call.
     */
    public String getError() {
      java.lang.Object ref = error_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          error_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes once and caches the bytes for size and write.
     */
    private com.google.protobuf.ByteString getErrorBytes() {
      java.lang.Object ref = error_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        error_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional UserDto user = 3;
    public static final int USER_FIELD_NUMBER = 3;
    /**
     * The UserDto default instance when absent, never null.
     */
    private com.dravadex.core.DravadexProtos.UserDto user_;
    public boolean hasUser() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public com.dravadex.core.DravadexProtos.UserDto getUser() {
      return user_;
    }
    
    // repeated FileEntryDto file = 4;
    public static final int FILE_FIELD_NUMBER = 4;
    /**
     * Not null once built; empty by default.
     */
    private java.util.List<com.dravadex.storage.StorageProtos.FileEntryDto> file_;
    public java.util.List<com.dravadex.storage.StorageProtos.FileEntryDto> getFileList() {
      return file_;
    }
    public java.util.List<? extends com.dravadex.storage.StorageProtos.FileEntryDtoOrBuilder> 
        getFileOrBuilderList() {
      return file_;
    }
    public int getFileCount() { return file_.size(); }
    public com.dravadex.storage.StorageProtos.FileEntryDto getFile(int index) {
      return file_.get(index);
    }
    public com.dravadex.storage.StorageProtos.FileEntryDtoOrBuilder getFileOrBuilder(
        int index) {
      return file_.get(index);
    }
    
    // repeated CommentDto comment = 5;
    public static final int COMMENT_FIELD_NUMBER = 5;
    /**
     * Not null once built; holds CommentDto entries in wire order.
     */
    private java.util.List<com.dravadex.storage.StorageProtos.CommentDto> comment_;
    public java.util.List<com.dravadex.storage.StorageProtos.CommentDto> getCommentList() {
      return comment_;
    }
    public java.util.List<? extends com.dravadex.storage.StorageProtos.CommentDtoOrBuilder> 
        getCommentOrBuilderList() {
      return comment_;
    }
    public int getCommentCount() { return comment_.size(); }
    public com.dravadex.storage.StorageProtos.CommentDto getComment(int index) {
      return comment_.get(index);
    }
    public com.dravadex.storage.StorageProtos.CommentDtoOrBuilder getCommentOrBuilder(
        int index) {
      return comment_.get(index);
    }
    
    // optional string postUrl = 16;
    public static final int POSTURL_FIELD_NUMBER = 16;
    /**
     * String or raw bytes, switched lazily like error_.
     */
    private java.lang.Object postUrl_;
    public boolean hasPostUrl() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Lazy decode; the String is kept only when the bytes are valid UTF-8.
     */
    public String getPostUrl() {
      java.lang.Object ref = postUrl_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          postUrl_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getPostUrlBytes() {
      java.lang.Object ref = postUrl_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        postUrl_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // repeated string filePostData = 17;
    public static final int FILEPOSTDATA_FIELD_NUMBER = 17;
    /**
     * A LazyStringList, which keeps each element as a String or ByteString and converts on access;
     * the message holds an unmodifiable wrapper from buildPartial or the shared empty list.
     */
    private com.google.protobuf.LazyStringList filePostData_;
    public java.util.List<String> getFilePostDataList() {
      return filePostData_;
    }
    public int getFilePostDataCount() { return filePostData_.size(); }
    /**
     * Returns the element as a String, decoding stored bytes on access.
     */
    public String getFilePostData(int index) {
      return filePostData_.get(index);
    }
    
    // repeated string thumbPostData = 18;
    public static final int THUMBPOSTDATA_FIELD_NUMBER = 18;
    /**
     * Same lazy string list form as filePostData_, for field 18.
     */
    private com.google.protobuf.LazyStringList thumbPostData_;
    public java.util.List<String> getThumbPostDataList() {
      return thumbPostData_;
    }
    public int getThumbPostDataCount() { return thumbPostData_.size(); }
    public String getThumbPostData(int index) {
      return thumbPostData_.get(index);
    }
    
    // repeated string previewPostData = 19;
    public static final int PREVIEWPOSTDATA_FIELD_NUMBER = 19;
    /**
     * Same lazy string list form, for field 19.
     */
    private com.google.protobuf.LazyStringList previewPostData_;
    public java.util.List<String> getPreviewPostDataList() {
      return previewPostData_;
    }
    public int getPreviewPostDataCount() { return previewPostData_.size(); }
    public String getPreviewPostData(int index) {
      return previewPostData_.get(index);
    }
    
    /**
     * Defaults for the empty instance; LazyStringArrayList.EMPTY is a shared immutable empty list.
     */
    private void initFields() {
      success_ = false;
      error_ = "";
      user_ = com.dravadex.core.DravadexProtos.UserDto.getDefaultInstance();
      file_ = java.util.Collections.emptyList();
      comment_ = java.util.Collections.emptyList();
      postUrl_ = "";
      filePostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      thumbPostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      previewPostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * No required fields, so this caches 1 and returns true.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes fields 1 to 5, then 16 to 19; each element of a repeated field is its own entry.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Caches sizes of this message and of each nested user, file and comment before any length
      // prefix is written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBool(1, success_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getErrorBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, user_);
      }
      for (int i = 0; i < file_.size(); i++) {
        output.writeMessage(4, file_.get(i));
      }
      for (int i = 0; i < comment_.size(); i++) {
        output.writeMessage(5, comment_.get(i));
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(16, getPostUrlBytes());
      }
      // getByteString gives each element's bytes, encoding a String element to UTF-8 when needed,
      // so size calculation and writing use the same bytes.
      for (int i = 0; i < filePostData_.size(); i++) {
        output.writeBytes(17, filePostData_.getByteString(i));
      }
      for (int i = 0; i < thumbPostData_.size(); i++) {
        output.writeBytes(18, thumbPostData_.getByteString(i));
      }
      for (int i = 0; i < previewPostData_.size(); i++) {
        output.writeBytes(19, previewPostData_.getByteString(i));
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Example: success true and one filePostData "abc" and nothing else: success costs 2 bytes and
     * the string costs 3 data bytes + 1 length byte + 2 tag bytes = 6, for 8 in total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1, success_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getErrorBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, user_);
      }
      for (int i = 0; i < file_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, file_.get(i));
      }
      for (int i = 0; i < comment_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, comment_.get(i));
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // Field 16's tag, 16 << 3 | 2 = 130, takes two varint bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(16, getPostUrlBytes());
      }
      {
        int dataSize = 0;
        for (int i = 0; i < filePostData_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeBytesSizeNoTag(filePostData_.getByteString(i));
        }
        size += dataSize;
        // Tags of fields 17 to 19 are 138, 146 and 154, all above 127, so each element pays 2 tag
        // bytes.
        size += 2 * getFilePostDataList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < thumbPostData_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeBytesSizeNoTag(thumbPostData_.getByteString(i));
        }
        size += dataSize;
        size += 2 * getThumbPostDataList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < previewPostData_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeBytesSizeNoTag(previewPostData_.getByteString(i));
        }
        size += dataSize;
        size += 2 * getPreviewPostDataList().size();
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static com.dravadex.storage.StorageProtos.Response parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses a full ByteString; only malformed input throws.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Response parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Response parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Response parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Response parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Response parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null at end of stream; otherwise reads one length-prefixed Response.
     */
    public static com.dravadex.storage.StorageProtos.Response parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.dravadex.storage.StorageProtos.Response parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.dravadex.storage.StorageProtos.Response parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.dravadex.storage.StorageProtos.Response parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies present fields, merges the user and takes the prototype's lists while this builder's
     * are empty.
     */
    public static Builder newBuilder(com.dravadex.storage.StorageProtos.Response prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Builder bits: 0x1 success, 0x2 error, 0x4 user, 0x8 file list mutable, 0x10 comment list
     * mutable, 0x20 postUrl, 0x40 to 0x100 the three string lists mutable. Only the success,
     * error, user and postUrl bits reach the message, postUrl moving from 0x20 to 0x8.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.dravadex.storage.StorageProtos.Response, com.dravadex.storage.StorageProtos.Response.Builder>
        implements com.dravadex.storage.StorageProtos.ResponseOrBuilder {
      // Construct using com.dravadex.storage.StorageProtos.Response.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field, puts back the shared empty lists and clears all nine bits.
       */
      public Builder clear() {
        super.clear();
        success_ = false;
        bitField0_ = (bitField0_ & ~0x00000001);
        error_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        user_ = com.dravadex.core.DravadexProtos.UserDto.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000004);
        file_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        comment_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000010);
        postUrl_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        filePostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000040);
        thumbPostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000080);
        previewPostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }
      
      /**
       * Copies through a partial build; both builders then share the frozen lists until one of
       * them changes a list and copies it.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.dravadex.storage.StorageProtos.Response getDefaultInstanceForType() {
        return com.dravadex.storage.StorageProtos.Response.getDefaultInstance();
      }
      
      public com.dravadex.storage.StorageProtos.Response build() {
        com.dravadex.storage.StorageProtos.Response result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.dravadex.storage.StorageProtos.Response buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.dravadex.storage.StorageProtos.Response result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Hands over values, freezes the five lists and maps the four singular bits.
       */
      public com.dravadex.storage.StorageProtos.Response buildPartial() {
        com.dravadex.storage.StorageProtos.Response result = new com.dravadex.storage.StorageProtos.Response(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.success_ = success_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.error_ = error_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.user_ = user_;
        // Freezes a mutable file list and clears 0x8 before sharing it with the message.
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          file_ = java.util.Collections.unmodifiableList(file_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.file_ = file_;
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          comment_ = java.util.Collections.unmodifiableList(comment_);
          bitField0_ = (bitField0_ & ~0x00000010);
        }
        result.comment_ = comment_;
        // postUrl moves from builder bit 0x20 to message bit 0x8, the only singular field whose
        // bit shifts.
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000008;
        }
        result.postUrl_ = postUrl_;
        // Wraps a mutable string list in UnmodifiableLazyStringList before sharing and clears
        // 0x40, so the next change copies it into a new LazyStringArrayList.
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          filePostData_ = new com.google.protobuf.UnmodifiableLazyStringList(
              filePostData_);
          bitField0_ = (bitField0_ & ~0x00000040);
        }
        result.filePostData_ = filePostData_;
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          thumbPostData_ = new com.google.protobuf.UnmodifiableLazyStringList(
              thumbPostData_);
          bitField0_ = (bitField0_ & ~0x00000080);
        }
        result.thumbPostData_ = thumbPostData_;
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
          previewPostData_ = new com.google.protobuf.UnmodifiableLazyStringList(
              previewPostData_);
          bitField0_ = (bitField0_ & ~0x00000100);
        }
        result.previewPostData_ = previewPostData_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Scalars present in other overwrite, the user is merged, and all five lists are appended
       * to.
       */
      public Builder mergeFrom(com.dravadex.storage.StorageProtos.Response other) {
        if (other == com.dravadex.storage.StorageProtos.Response.getDefaultInstance()) return this;
        if (other.hasSuccess()) {
          setSuccess(other.getSuccess());
        }
        if (other.hasError()) {
          setError(other.getError());
        }
        if (other.hasUser()) {
          mergeUser(other.getUser());
        }
        // Takes other's file list by reference when empty, otherwise copies if needed and appends.
        if (!other.file_.isEmpty()) {
          if (file_.isEmpty()) {
            file_ = other.file_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureFileIsMutable();
            file_.addAll(other.file_);
          }
          
        }
        if (!other.comment_.isEmpty()) {
          if (comment_.isEmpty()) {
            comment_ = other.comment_;
            bitField0_ = (bitField0_ & ~0x00000010);
          } else {
            ensureCommentIsMutable();
            comment_.addAll(other.comment_);
          }
          
        }
        if (other.hasPostUrl()) {
          setPostUrl(other.getPostUrl());
        }
        // String lists follow the same take-or-append rule as the message lists; duplicates are
        // kept.
        if (!other.filePostData_.isEmpty()) {
          if (filePostData_.isEmpty()) {
            filePostData_ = other.filePostData_;
            bitField0_ = (bitField0_ & ~0x00000040);
          } else {
            ensureFilePostDataIsMutable();
            filePostData_.addAll(other.filePostData_);
          }
          
        }
        if (!other.thumbPostData_.isEmpty()) {
          if (thumbPostData_.isEmpty()) {
            thumbPostData_ = other.thumbPostData_;
            bitField0_ = (bitField0_ & ~0x00000080);
          } else {
            ensureThumbPostDataIsMutable();
            thumbPostData_.addAll(other.thumbPostData_);
          }
          
        }
        if (!other.previewPostData_.isEmpty()) {
          if (previewPostData_.isEmpty()) {
            previewPostData_ = other.previewPostData_;
            bitField0_ = (bitField0_ & ~0x00000100);
          } else {
            ensurePreviewPostDataIsMutable();
            previewPostData_.addAll(other.previewPostData_);
          }
          
        }
        return this;
      }
      
      public final boolean isInitialized() {
        return true;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Reads fields until the input ends; tag 0 or an end-group tag stops the loop.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 8 is field 1 as a varint; any nonzero value reads as true.
            case 8: {
              bitField0_ |= 0x00000001;
              success_ = input.readBool();
              break;
            }
            // Tag 18 is field 2; the error bytes are stored raw until getError.
            case 18: {
              bitField0_ |= 0x00000002;
              error_ = input.readBytes();
              break;
            }
            // Tag 26 is field 3, the user; repeated occurrences merge into the one already read.
            case 26: {
              com.dravadex.core.DravadexProtos.UserDto.Builder subBuilder = com.dravadex.core.DravadexProtos.UserDto.newBuilder();
              if (hasUser()) {
                subBuilder.mergeFrom(getUser());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setUser(subBuilder.buildPartial());
              break;
            }
            // Tag 34 is field 4; each occurrence appends one FileEntryDto, parsed without a
            // required-field check.
            case 34: {
              com.dravadex.storage.StorageProtos.FileEntryDto.Builder subBuilder = com.dravadex.storage.StorageProtos.FileEntryDto.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addFile(subBuilder.buildPartial());
              break;
            }
            // Tag 42 is field 5; each occurrence appends one CommentDto.
            case 42: {
              com.dravadex.storage.StorageProtos.CommentDto.Builder subBuilder = com.dravadex.storage.StorageProtos.CommentDto.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addComment(subBuilder.buildPartial());
              break;
            }
            // Tag 130 is field 16 (16 << 3 | 2), a two-byte tag; the bytes are kept raw until
            // getPostUrl.
            case 130: {
              bitField0_ |= 0x00000020;
              postUrl_ = input.readBytes();
              break;
            }
            // Tags 138, 146 and 154 are fields 17, 18 and 19; each occurrence appends one raw
            // element without decoding it.
            case 138: {
              ensureFilePostDataIsMutable();
              filePostData_.add(input.readBytes());
              break;
            }
            case 146: {
              ensureThumbPostDataIsMutable();
              thumbPostData_.add(input.readBytes());
              break;
            }
            case 154: {
              ensurePreviewPostDataIsMutable();
              previewPostData_.add(input.readBytes());
              break;
            }
          }
        }
      }
      
      /**
       * Builder bits as listed on the class; the list bits only record mutability.
       */
      private int bitField0_;
      
      // optional bool success = 1;
      private boolean success_ ;
      public boolean hasSuccess() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public boolean getSuccess() {
        return success_;
      }
      /**
       * Marks success present even when false.
       */
      public Builder setSuccess(boolean value) {
        bitField0_ |= 0x00000001;
        success_ = value;
        
        return this;
      }
      public Builder clearSuccess() {
        bitField0_ = (bitField0_ & ~0x00000001);
        success_ = false;
        
        return this;
      }
      
      // optional string error = 2;
      private java.lang.Object error_ = "";
      public boolean hasError() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Stores the decoded String whenever the stored form is bytes, with no UTF-8 check.
       */
      public String getError() {
        java.lang.Object ref = error_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          error_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null; an empty string is stored and marked present.
       */
      public Builder setError(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        error_ = value;
        
        return this;
      }
      /**
       * Restores the empty default error and clears bit 0x2.
       */
      public Builder clearError() {
        bitField0_ = (bitField0_ & ~0x00000002);
        error_ = getDefaultInstance().getError();
        
        return this;
      }
      /**
       * Package-private: stores raw bytes unchecked and marks error present.
       */
      void setError(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000002;
        error_ = value;
        
      }
      
      // optional UserDto user = 3;
      private com.dravadex.core.DravadexProtos.UserDto user_ = com.dravadex.core.DravadexProtos.UserDto.getDefaultInstance();
      public boolean hasUser() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public com.dravadex.core.DravadexProtos.UserDto getUser() {
        return user_;
      }
      /**
       * Rejects null, stores the user and marks it present.
       */
      public Builder setUser(com.dravadex.core.DravadexProtos.UserDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        user_ = value;
        
        bitField0_ |= 0x00000004;
        return this;
      }
      public Builder setUser(
          com.dravadex.core.DravadexProtos.UserDto.Builder builderForValue) {
        user_ = builderForValue.build();
        
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * Merges value into a present, non-default user to give a new UserDto, otherwise replaces
       * it; the field ends up present either way.
       */
      public Builder mergeUser(com.dravadex.core.DravadexProtos.UserDto value) {
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
            user_ != com.dravadex.core.DravadexProtos.UserDto.getDefaultInstance()) {
          user_ =
            com.dravadex.core.DravadexProtos.UserDto.newBuilder(user_).mergeFrom(value).buildPartial();
        } else {
          user_ = value;
        }
        
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * Restores the UserDto default instance and clears bit 0x4.
       */
      public Builder clearUser() {
        user_ = com.dravadex.core.DravadexProtos.UserDto.getDefaultInstance();
        
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      // repeated FileEntryDto file = 4;
      private java.util.List<com.dravadex.storage.StorageProtos.FileEntryDto> file_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard for the file list, keyed on bit 0x8.
       */
      private void ensureFileIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          file_ = new java.util.ArrayList<com.dravadex.storage.StorageProtos.FileEntryDto>(file_);
          bitField0_ |= 0x00000008;
         }
      }
      
      public java.util.List<com.dravadex.storage.StorageProtos.FileEntryDto> getFileList() {
        return java.util.Collections.unmodifiableList(file_);
      }
      public int getFileCount() {
        return file_.size();
      }
      public com.dravadex.storage.StorageProtos.FileEntryDto getFile(int index) {
        return file_.get(index);
      }
      public Builder setFile(
          int index, com.dravadex.storage.StorageProtos.FileEntryDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFileIsMutable();
        file_.set(index, value);
        
        return this;
      }
      public Builder setFile(
          int index, com.dravadex.storage.StorageProtos.FileEntryDto.Builder builderForValue) {
        ensureFileIsMutable();
        file_.set(index, builderForValue.build());
        
        return this;
      }
      /**
       * Rejects null, makes the list mutable and appends.
       */
      public Builder addFile(com.dravadex.storage.StorageProtos.FileEntryDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFileIsMutable();
        file_.add(value);
        
        return this;
      }
      public Builder addFile(
          int index, com.dravadex.storage.StorageProtos.FileEntryDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFileIsMutable();
        file_.add(index, value);
        
        return this;
      }
      public Builder addFile(
          com.dravadex.storage.StorageProtos.FileEntryDto.Builder builderForValue) {
        ensureFileIsMutable();
        file_.add(builderForValue.build());
        
        return this;
      }
      public Builder addFile(
          int index, com.dravadex.storage.StorageProtos.FileEntryDto.Builder builderForValue) {
        ensureFileIsMutable();
        file_.add(index, builderForValue.build());
        
        return this;
      }
      /**
       * Makes the list mutable and appends every element of values.
       */
      public Builder addAllFile(
          java.lang.Iterable<? extends com.dravadex.storage.StorageProtos.FileEntryDto> values) {
        ensureFileIsMutable();
        com.google.protobuf.GeneratedMessageLite.Builder.addAll(values, file_);
        
        return this;
      }
      /**
       * Resets to the immutable empty list and clears 0x8.
       */
      public Builder clearFile() {
        file_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        
        return this;
      }
      public Builder removeFile(int index) {
        ensureFileIsMutable();
        file_.remove(index);
        
        return this;
      }
      
      // repeated CommentDto comment = 5;
      private java.util.List<com.dravadex.storage.StorageProtos.CommentDto> comment_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard for the comment list, keyed on bit 0x10.
       */
      private void ensureCommentIsMutable() {
        if (!((bitField0_ & 0x00000010) == 0x00000010)) {
          comment_ = new java.util.ArrayList<com.dravadex.storage.StorageProtos.CommentDto>(comment_);
          bitField0_ |= 0x00000010;
         }
      }
      
      /**
       * Read-only view so changes go through the guarded methods.
       */
      public java.util.List<com.dravadex.storage.StorageProtos.CommentDto> getCommentList() {
        return java.util.Collections.unmodifiableList(comment_);
      }
      public int getCommentCount() {
        return comment_.size();
      }
      public com.dravadex.storage.StorageProtos.CommentDto getComment(int index) {
        return comment_.get(index);
      }
      public Builder setComment(
          int index, com.dravadex.storage.StorageProtos.CommentDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureCommentIsMutable();
        comment_.set(index, value);
        
        return this;
      }
      public Builder setComment(
          int index, com.dravadex.storage.StorageProtos.CommentDto.Builder builderForValue) {
        ensureCommentIsMutable();
        comment_.set(index, builderForValue.build());
        
        return this;
      }
      /**
       * Rejects null, makes the list mutable and appends one comment.
       */
      public Builder addComment(com.dravadex.storage.StorageProtos.CommentDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureCommentIsMutable();
        comment_.add(value);
        
        return this;
      }
      public Builder addComment(
          int index, com.dravadex.storage.StorageProtos.CommentDto value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureCommentIsMutable();
        comment_.add(index, value);
        
        return this;
      }
      public Builder addComment(
          com.dravadex.storage.StorageProtos.CommentDto.Builder builderForValue) {
        ensureCommentIsMutable();
        comment_.add(builderForValue.build());
        
        return this;
      }
      public Builder addComment(
          int index, com.dravadex.storage.StorageProtos.CommentDto.Builder builderForValue) {
        ensureCommentIsMutable();
        comment_.add(index, builderForValue.build());
        
        return this;
      }
      /**
       * Makes the list mutable and appends every comment in values.
       */
      public Builder addAllComment(
          java.lang.Iterable<? extends com.dravadex.storage.StorageProtos.CommentDto> values) {
        ensureCommentIsMutable();
        com.google.protobuf.GeneratedMessageLite.Builder.addAll(values, comment_);
        
        return this;
      }
      /**
       * Resets to the immutable empty list and clears 0x10.
       */
      public Builder clearComment() {
        comment_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000010);
        
        return this;
      }
      /**
       * Copies a shared list first, then removes the comment at index.
       */
      public Builder removeComment(int index) {
        ensureCommentIsMutable();
        comment_.remove(index);
        
        return this;
      }
      
      // optional string postUrl = 16;
      private java.lang.Object postUrl_ = "";
      public boolean hasPostUrl() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getPostUrl() {
        java.lang.Object ref = postUrl_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          postUrl_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null and marks postUrl present under builder bit 0x20.
       */
      public Builder setPostUrl(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        postUrl_ = value;
        
        return this;
      }
      /**
       * Restores the empty default and clears bit 0x20.
       */
      public Builder clearPostUrl() {
        bitField0_ = (bitField0_ & ~0x00000020);
        postUrl_ = getDefaultInstance().getPostUrl();
        
        return this;
      }
      /**
       * Package-private: stores raw bytes unchecked and marks postUrl present.
       */
      void setPostUrl(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000020;
        postUrl_ = value;
        
      }
      
      // repeated string filePostData = 17;
      private com.google.protobuf.LazyStringList filePostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      /**
       * Copy-on-write guard: copies into a new LazyStringArrayList and sets 0x40 before the first
       * change.
       */
      private void ensureFilePostDataIsMutable() {
        if (!((bitField0_ & 0x00000040) == 0x00000040)) {
          filePostData_ = new com.google.protobuf.LazyStringArrayList(filePostData_);
          bitField0_ |= 0x00000040;
         }
      }
      /**
       * Read-only view over the current string list.
       */
      public java.util.List<String> getFilePostDataList() {
        return java.util.Collections.unmodifiableList(filePostData_);
      }
      public int getFilePostDataCount() {
        return filePostData_.size();
      }
      public String getFilePostData(int index) {
        return filePostData_.get(index);
      }
      /**
       * Rejects null, makes the list mutable, then replaces the element at index.
       */
      public Builder setFilePostData(
          int index, String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureFilePostDataIsMutable();
        filePostData_.set(index, value);
        
        return this;
      }
      /**
       * Rejects null, makes the list mutable and appends the string.
       */
      public Builder addFilePostData(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureFilePostDataIsMutable();
        filePostData_.add(value);
        
        return this;
      }
      /**
       * Makes the list mutable and appends every string in values.
       */
      public Builder addAllFilePostData(
          java.lang.Iterable<String> values) {
        ensureFilePostDataIsMutable();
        com.google.protobuf.GeneratedMessageLite.Builder.addAll(values, filePostData_);
        
        return this;
      }
      /**
       * Resets to the shared empty list and clears 0x40.
       */
      public Builder clearFilePostData() {
        filePostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000040);
        
        return this;
      }
      /**
       * Package-private: appends raw bytes with no null or UTF-8 check.
       */
      void addFilePostData(com.google.protobuf.ByteString value) {
        ensureFilePostDataIsMutable();
        filePostData_.add(value);
        
      }
      
      // repeated string thumbPostData = 18;
      private com.google.protobuf.LazyStringList thumbPostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      /**
       * Copy-on-write guard for thumbPostData, keyed on bit 0x80.
       */
      private void ensureThumbPostDataIsMutable() {
        if (!((bitField0_ & 0x00000080) == 0x00000080)) {
          thumbPostData_ = new com.google.protobuf.LazyStringArrayList(thumbPostData_);
          bitField0_ |= 0x00000080;
         }
      }
      public java.util.List<String> getThumbPostDataList() {
        return java.util.Collections.unmodifiableList(thumbPostData_);
      }
      public int getThumbPostDataCount() {
        return thumbPostData_.size();
      }
      public String getThumbPostData(int index) {
        return thumbPostData_.get(index);
      }
      /**
       * Rejects null, makes the list mutable and replaces the element at index.
       */
      public Builder setThumbPostData(
          int index, String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureThumbPostDataIsMutable();
        thumbPostData_.set(index, value);
        
        return this;
      }
      /**
       * Rejects null, makes the list mutable and appends.
       */
      public Builder addThumbPostData(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureThumbPostDataIsMutable();
        thumbPostData_.add(value);
        
        return this;
      }
      /**
       * Makes the list mutable and appends every string in values.
       */
      public Builder addAllThumbPostData(
          java.lang.Iterable<String> values) {
        ensureThumbPostDataIsMutable();
        com.google.protobuf.GeneratedMessageLite.Builder.addAll(values, thumbPostData_);
        
        return this;
      }
      /**
       * Resets to the shared empty list and clears 0x80.
       */
      public Builder clearThumbPostData() {
        thumbPostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000080);
        
        return this;
      }
      /**
       * Package-private: appends raw bytes unchecked.
       */
      void addThumbPostData(com.google.protobuf.ByteString value) {
        ensureThumbPostDataIsMutable();
        thumbPostData_.add(value);
        
      }
      
      // repeated string previewPostData = 19;
      private com.google.protobuf.LazyStringList previewPostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      /**
       * Copy-on-write guard for previewPostData, keyed on bit 0x100.
       */
      private void ensurePreviewPostDataIsMutable() {
        if (!((bitField0_ & 0x00000100) == 0x00000100)) {
          previewPostData_ = new com.google.protobuf.LazyStringArrayList(previewPostData_);
          bitField0_ |= 0x00000100;
         }
      }
      public java.util.List<String> getPreviewPostDataList() {
        return java.util.Collections.unmodifiableList(previewPostData_);
      }
      public int getPreviewPostDataCount() {
        return previewPostData_.size();
      }
      public String getPreviewPostData(int index) {
        return previewPostData_.get(index);
      }
      /**
       * Rejects null, makes the list mutable and replaces the element at index.
       */
      public Builder setPreviewPostData(
          int index, String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensurePreviewPostDataIsMutable();
        previewPostData_.set(index, value);
        
        return this;
      }
      /**
       * Rejects null, makes the list mutable and appends.
       */
      public Builder addPreviewPostData(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensurePreviewPostDataIsMutable();
        previewPostData_.add(value);
        
        return this;
      }
      /**
       * Makes the list mutable and appends every string in values.
       */
      public Builder addAllPreviewPostData(
          java.lang.Iterable<String> values) {
        ensurePreviewPostDataIsMutable();
        com.google.protobuf.GeneratedMessageLite.Builder.addAll(values, previewPostData_);
        
        return this;
      }
      /**
       * Resets to the shared empty list and clears 0x100.
       */
      public Builder clearPreviewPostData() {
        previewPostData_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000100);
        
        return this;
      }
      /**
       * Package-private: appends raw bytes unchecked.
       */
      void addPreviewPostData(com.google.protobuf.ByteString value) {
        ensurePreviewPostDataIsMutable();
        previewPostData_.add(value);
        
      }
    }
    
    static {
      // Creates the empty default response at class load with no bits set and empty lists.
      defaultInstance = new Response(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read accessors common to Response and its Builder; the builder's list getters return read-only
   * views.
   */
  public interface ResponseOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {
    
    // optional bool success = 1;
    boolean hasSuccess();
    boolean getSuccess();
    
    // optional string error = 2;
    boolean hasError();
    String getError();
    
    // optional UserDto user = 3;
    boolean hasUser();
    com.dravadex.core.DravadexProtos.UserDto getUser();
    
    // repeated FileEntryDto file = 4;
    java.util.List<com.dravadex.storage.StorageProtos.FileEntryDto> 
        getFileList();
    com.dravadex.storage.StorageProtos.FileEntryDto getFile(int index);
    int getFileCount();
    
    // repeated CommentDto comment = 5;
    java.util.List<com.dravadex.storage.StorageProtos.CommentDto> 
        getCommentList();
    com.dravadex.storage.StorageProtos.CommentDto getComment(int index);
    int getCommentCount();
    
    // optional string postUrl = 16;
    boolean hasPostUrl();
    String getPostUrl();
    
    // repeated string filePostData = 17;
    java.util.List<String> getFilePostDataList();
    int getFilePostDataCount();
    String getFilePostData(int index);
    
    // repeated string thumbPostData = 18;
    java.util.List<String> getThumbPostDataList();
    int getThumbPostDataCount();
    String getThumbPostData(int index);
    
    // repeated string previewPostData = 19;
    java.util.List<String> getPreviewPostDataList();
    int getPreviewPostDataCount();
    String getPreviewPostData(int index);
  }
}
