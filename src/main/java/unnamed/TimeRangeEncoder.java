/*
 * Encodes a TimeRangeSample as two fields, startMs and endMs, through an ObjectWriter. The static
 * block builds each FieldDescriptor once, with a property map made from TimeRangeValue and a
 * ValueSetter tagged 1 or 2, and encode reuses these descriptors on every call.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements ObjectEncoder {

    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();

    public static final FieldDescriptor startMsDescriptor;

    public static final FieldDescriptor endMsDescriptor;

    static {
        final HashMap startProperties = StringsKt.propertyMap(
                TimeRangeValue.class, new ValueSetter(1));
        final FieldDescriptor fieldDescriptor = new FieldDescriptor("startMs", StringsKt.unmodifiable(startProperties));
        startMsDescriptor = fieldDescriptor;
        final HashMap endProperties = StringsKt.propertyMap(
                TimeRangeValue.class, new ValueSetter(2));
        final FieldDescriptor fieldDescriptor1 = new FieldDescriptor("endMs", StringsKt.unmodifiable(endProperties));
        endMsDescriptor = fieldDescriptor1;
    }

    @Override
    public final void encode(Object obj, Object obj1) throws IOException {
        TimeRangeSample sample = (TimeRangeSample) obj;
        ObjectWriter writer = (ObjectWriter) obj1;
        // Start is always written before end.
        writer.add(startMsDescriptor, sample.start);
        writer.add(endMsDescriptor, sample.end);
    }
}
