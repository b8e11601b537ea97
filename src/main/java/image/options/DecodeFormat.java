package image.options;

/** Preferred encoding format when decoding Bitmaps. */
public enum DecodeFormat {
  /** Prefers decoding in ARGB based byte arrays. */
  PREFER_ARGB_8888,
  /** Prefers decoding in RGB based byte arrays. */
  PREFER_RGB_565;

  /**
   * Used when no format is requested; ARGB_8888 keeps an alpha channel.
   */
  public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
