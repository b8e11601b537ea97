/*
 * Exception for a failed HTTP request that keeps the status code beside the message; each
 * constructor ends in the four-argument one, which passes message and cause to IOException.
 */
package image.options;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Wrapper class for http status codes.
 */
public final class HttpException extends IOException {
  private final int statusCode;

  public HttpException(int statusCode) {
    this("Http request failed with status code: " + statusCode, statusCode);
  }

  /**
   * A message-only exception records -1 as its status code.
   */
  public HttpException(String message) {
    this(message, -1);
  }

  public HttpException(String message, int statusCode) {
    this(message, statusCode, null /*cause*/);
  }

  public HttpException(String message, int statusCode, @Nullable Throwable cause) {
    super(message, cause);
    this.statusCode = statusCode;
  }
}
