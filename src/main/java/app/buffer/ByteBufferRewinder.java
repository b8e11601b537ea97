/*
 * Lets Glide read a ByteBuffer again from the start by resetting its position to zero before each
 * use; the nested factory builds one rewinder per buffer, and cleanup has nothing to release.
 */
package app.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {

	private final ByteBuffer buffer;

	public ByteBufferRewinder(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	@NonNull
	@Override
	public ByteBuffer rewindAndGet() {
		((Buffer) buffer).position(0);
		// Only the position moves; the limit is left as it was, so a reread covers the same bytes
		// as the first read.
		return buffer;
	}

	@Override
	public void cleanup() {
		// Do nothing.
	}

	/**
	 * Factory for producing {@link ByteBufferRewinder}s from {@link ByteBuffer}s.
	 */
	public static class Factory implements DataRewinder.Factory<ByteBuffer> {

		@NonNull
		@Override
		public Class<ByteBuffer> getDataClass() {
			return ByteBuffer.class;
		}

		@NonNull
		@Override
		public DataRewinder<ByteBuffer> build(ByteBuffer data) {
			return new ByteBufferRewinder(data);
		}
	}
}
