/*
 * Wraps an InputStream to count the bytes consumed through it and to decode two- and four-byte
 * integers stored low byte first. Every successful read and skip adds its byte count to pos, which
 * curPos reports. reset sets pos back to zero.
 */
import java.io.IOException;
import java.io.InputStream;

class SwappedDataInputStream extends InputStream {
	InputStream	is;
	long pos;
	
	public SwappedDataInputStream( InputStream istr){
		this.is = istr;	
	}

	public long curPos(){
		return pos;
	}

	public int read() throws IOException{
		int rc;
		rc = is.read();
		if( rc < 0)  return -1;
		pos++;
		return rc;
	}

	public int read( byte []buf) throws IOException{
		return read(buf, 0, buf.length);
	}

	public int read( byte[] buf, int start, int len) throws IOException{
		int rc;
		rc = is.read( buf, start, len);
		if( rc < 0) return -1;
		pos += rc;
		return rc;
	}

	public short readShort() throws IOException{
		byte[] buf = new byte[2];
		short	s=0;
		int rc;
		rc = read( buf, 0, 2);
		// A single underlying read must return every requested byte; a shorter read, or the end of
		// the stream, throws an IOException.
		if( rc < 2 ) throw new IOException();
		s |=  buf[ 1] << 8;
		// Masking the low byte keeps its sign bit from spreading into the high bits. For example,
		// the bytes 0x34, 0x12 give 0x1234.
		s |= buf[ 0] & 0xff;
		return s;
	}

	public int readInt() throws IOException{
		byte[] buf = new byte[4];
		int	i=0;
		int rc;
		rc = read( buf, 0, 4);
		if( rc < 4 ) throw new IOException();
		i |=  (buf[ 3] & 0xff) << 24;
		i |=  (buf[ 2] & 0xff) << 16;
		i |=  (buf[ 1] & 0xff) << 8;
		// The bytes 0x01, 0x00, 0x00, 0x80 give 0x80000001.
		i |= buf[ 0] & 0xff;
		return i;
	}

	public int available() throws IOException{
		return is.available();
	}
	
	public void    close() throws IOException{
		is.close();
	}
	
	public void    mark(int readlimit){
		is.mark( readlimit);
	}
	
	public boolean markSupported(){
		return is.markSupported();
	}
	
	public void    reset() throws IOException{
		is.reset();
		this.pos = 0;
	}

	public long skip(long n) throws IOException{
		long rc;
		rc = is.skip(n);
		this.pos += rc;
		return rc;
	}

}
