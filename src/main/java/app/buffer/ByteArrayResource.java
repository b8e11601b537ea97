/*
 * Wraps a byte array as a Glide resource whose size is the array length; recycle releases nothing,
 * so the array stays in use for as long as this object lives.
 */
package app.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import app.common.ByteArrayUtils;

public class ByteArrayResource implements Resource<byte[]> {

	private final byte[] data;

	public ByteArrayResource(byte[] data) {
		this.data = ByteArrayUtils.copy(data);
	}

	@Override
	public int getSize() {
		return data.length;
	}

	@Override
	public void recycle() {
		// Do nothing.
	}

	@NonNull
	@Override
	public Class<byte[]> getResourceClass() {
		return byte[].class;
	}

	@NonNull
	@Override
	public byte[] get() {
		return data;
	}
}
