/*
 * Converts RegisterUserRequest objects to and from a structured format through a six-element
 * descriptor built once in the static block. The descriptor's element order, the child serializer
 * array and the indices used in deserialize and serialize must all agree: five strings, then one
 * int. Decoding records each element it sees as a bit in a mask that the request constructor
 * receives. Encoding always writes the five strings but writes the int only when needed.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneId;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class RegisterUserRequestSerializer implements GeneratedSerializer {
   public static final RegisterUserRequestSerializer INSTANCE = new RegisterUserRequestSerializer();
   private static final SerialDescriptor descriptor;

   static {
      // The 6 is the element count. Only timeZone is marked optional, so the other five are
      // expected in every encoded form.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("ru.daldefen.data.model.RegisterUserRequest", INSTANCE, 6);
      serialDescriptor.addElement("verificationCode", false);
      serialDescriptor.addElement("userName", false);
      serialDescriptor.addElement("password", false);
      serialDescriptor.addElement("email", false);
      serialDescriptor.addElement("locale", false);
      serialDescriptor.addElement("timeZone", true);
      descriptor = serialDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      // Each position in this array matches an element index, so index 5 is the int serializer for
      // timeZone.
      KSerializer[] serializers = new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, IntSerializer.INSTANCE};
      return serializers;
   }

   @Override
   public Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = RegisterUserRequestSerializer.descriptor;
      CompositeDecoder decoder2 = decoder.beginStructure(descriptor);
      boolean reading = true;
      int timeZone = 0;
      // Bit n is set when element n is read. For example, input with all five strings but no
      // timeZone leaves flags at 31 (1+2+4+8+16), which lets the constructor tell an absent
      // timeZone from a decoded 0.
      int flags = 0;
      String verificationCode = null;
      String userName = null;
      String password = null;
      String email = null;
      String locale = null;

      while (reading) {
         // Elements may arrive in any order, and -1 marks the end of the structure.
         int index = decoder2.decodeElementIndex(descriptor);
         switch(index) {
            case -1:
               reading = false;
               break;
            case 0:
               verificationCode = decoder2.decodeStringElement(descriptor, 0);
               flags |= 1;
               break;
            case 1:
               userName = decoder2.decodeStringElement(descriptor, 1);
               flags |= 2;
               break;
            case 2:
               password = decoder2.decodeStringElement(descriptor, 2);
               flags |= 4;
               break;
            case 3:
               email = decoder2.decodeStringElement(descriptor, 3);
               flags |= 8;
               break;
            case 4:
               locale = decoder2.decodeStringElement(descriptor, 4);
               flags |= 16;
               break;
            case 5:
               timeZone = decoder2.decodeIntElement(descriptor, 5);
               flags |= 32;
               break;
            default:
               // An index outside 0..5 is a field the descriptor does not know.
               throw new UnknownFieldException(index);
         }
      }

      decoder2.endStructure(descriptor);
      // Strings that were never read stay null, and the flags tell the constructor which arguments
      // were actually decoded.
      return new RegisterUserRequest(flags, verificationCode, userName, password, email, locale, timeZone);
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      RegisterUserRequest request = (RegisterUserRequest) value;
      Intrinsics.checkNotNullParameter(request, "value");
      SerialDescriptor descriptor = RegisterUserRequestSerializer.descriptor;
      CompositeEncoder encoder2 = encoder.beginStructure(descriptor);
      String verificationCode = request.verificationCode;
      int timeZone = request.timeZone;
      encoder2.encodeStringElement(descriptor, 0, verificationCode);
      encoder2.encodeStringElement(descriptor, 1, request.userName);
      encoder2.encodeStringElement(descriptor, 2, request.password);
      encoder2.encodeStringElement(descriptor, 3, request.email);
      encoder2.encodeStringElement(descriptor, 4, request.locale);
      // The time zone defaults to the device's current UTC offset in whole hours
      if (encoder2.shouldEncodeElementDefault(descriptor, 5)
            || timeZone != ZoneId.systemDefault().getRules().getOffset(Instant.now()).getTotalSeconds() / 3600) {
         // Example: a device at UTC+03:00 gives 10800 / 3600 = 3, so a timeZone of 3 is skipped
         // unless the format asks for defaults. Integer division truncates +05:30 to 5.
         encoder2.encodeIntElement(descriptor, 5, timeZone);
      }
      encoder2.endStructure(descriptor);
   }
}
