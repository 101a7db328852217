/*
 * Encodes a TimeWindow as two fields, startMs and endMs, through an ObjectEncoderContext. The
 * static block builds each FieldDescriptor once, with a Protobuf property tagged 1 or 2, and
 * encode reuses these descriptors on every call.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

public final class TimeRangeEncoder implements ObjectEncoder {

    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();

    public static final FieldDescriptor startMsDescriptor;

    public static final FieldDescriptor endMsDescriptor;

    static {
        startMsDescriptor = FieldDescriptor.builder("startMs").withProperty(
                AtProtobuf.builder().tag(1).build()).build();
        endMsDescriptor = FieldDescriptor.builder("endMs").withProperty(
                AtProtobuf.builder().tag(2).build()).build();
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        TimeWindow sample = (TimeWindow) value;
        ObjectEncoderContext writer = (ObjectEncoderContext) context;
        // Start is always written before end.
        writer.add(startMsDescriptor, sample.getStartMs());
        writer.add(endMsDescriptor, sample.getEndMs());
    }
}
