/*
 * Turns a USB device's raw descriptor bytes into capability lists for each interface. parse steps
 * through the descriptors using each one's length byte and remembers the number of the latest
 * interface descriptor. It hands each long enough smart card descriptor that follows to
 * fromDescriptor. Each enum list there keeps the constants whose bit is set in its field; bits
 * without a constant are dropped.
 */
package com.cyvavan.app.reader

/**
 * What a USB CCID smart-card reader says about itself in its Smart Card Device Class descriptor
 * (USB CCID specification 1.1, section 5.1: bDescriptorType 0x21, 54 bytes), one per interface.
 */
class ReaderInterfaceCapabilities(
    val voltages: List<Voltage>,
    val protocol: List<Protocol>,
    val mechanicals: List<Mechanical>,
    val features: List<Feature>,
    val pinSupports: List<PinSupport>
) {

    /** bVoltageSupport bits. */
    enum class Voltage(val bit: Long) {
        Volts5(0x01), Volts3(0x02), Volts1_8(0x04)
    }

    /** dwProtocols bits. */
    enum class Protocol(val bit: Long) {
        T0(0x01), T1(0x02)
    }

    /** dwMechanical bits. */
    enum class Mechanical(val bit: Long) {
        CardAccept(0x01), CardEjection(0x02), CardCapture(0x04), CardLock(0x08)
    }

    /** dwFeatures bits. */
    enum class Feature(val bit: Long) {
        AutoParamConfigViaATR(0x02),
        AutoActivationOnInsert(0x04),
        AutoVoltageSelection(0x08),
        AutoClockChange(0x10),
        AutoBaudRateChange(0x20),
        AutoParamNegotiation(0x40),
        AutoPPS(0x80),
        ClockStop(0x100),
        NadOtherThan00(0x200),
        AutoIfsdExchange(0x400),
        TPDU(0x10000),
        ShortAPDU(0x20000),
        ShortAndExtendedAPDU(0x40000),
        UsbWakeUp(0x100000)
    }

    /** bPINSupport bits. */
    enum class PinSupport(val bit: Long) {
        Verification(0x01), Modification(0x02)
    }

    companion object {
        private const val TYPE_INTERFACE = 0x04
        private const val TYPE_SMART_CARD = 0x21
        private const val SMART_CARD_LENGTH = 54

        /**
         * Walks the raw configuration descriptors and returns the capabilities of each interface
         * that carries a smart card descriptor, keyed by interface number; null without
         * descriptors.
         */
        fun parse(rawDescriptors: ByteArray?): Map<Int, ReaderInterfaceCapabilities>? {
            if (rawDescriptors == null) {
                return null
            }
            val result = HashMap<Int, ReaderInterfaceCapabilities>()
            // -1 means no interface has been seen yet, so a smart card descriptor that comes
            // before any interface descriptor is ignored.
            var interfaceNumber = -1
            var offset = 0
            // Requiring offset + 1 < size makes sure both the length byte and the type byte exist
            // before they are read.
            while (offset + 1 < rawDescriptors.size) {
                val length = rawDescriptors[offset].toInt() and 0xff
                // A length of 0 would never advance the offset, a length of 1 cannot cover a
                // header, and a length running past the end means truncated data. Any of these
                // stops the walk and returns what was found so far.
                if (length < 2 || offset + length > rawDescriptors.size) {
                    break
                }
                when (rawDescriptors[offset + 1].toInt() and 0xff) {
                    // Byte 2 of an interface descriptor is its interface number, which then
                    // applies to the descriptors that follow it.
                    TYPE_INTERFACE -> interfaceNumber = rawDescriptors[offset + 2].toInt() and 0xff
                    TYPE_SMART_CARD -> if (length >= SMART_CARD_LENGTH && interfaceNumber >= 0) {
                        // A second smart card descriptor for the same interface number replaces
                        // the first.
                        result[interfaceNumber] = fromDescriptor(rawDescriptors, offset)
                    }
                }
                offset += length
            }
            return result
        }

        /**
         * Offsets count from the descriptor start: 5 is voltage, 6 protocols, 36 mechanical, 40
         * features and 52 PIN support. All of them fall inside the 54 bytes checked in parse.
         */
        private fun fromDescriptor(d: ByteArray, start: Int): ReaderInterfaceCapabilities {
            // Example: a voltage byte of 0x03 gives [Volts5, Volts3]. Masking with 0xff keeps
            // bytes above 0x7f from turning negative.
            val voltage = (d[start + 5].toLong() and 0xff)
            val protocols = dword(d, start + 6)
            val mechanical = dword(d, start + 36)
            val features = dword(d, start + 40)
            val pin = (d[start + 52].toLong() and 0xff)
            return ReaderInterfaceCapabilities(
                Voltage.values().filter { voltage and it.bit != 0L },
                Protocol.values().filter { protocols and it.bit != 0L },
                Mechanical.values().filter { mechanical and it.bit != 0L },
                Feature.values().filter { features and it.bit != 0L },
                PinSupport.values().filter { pin and it.bit != 0L }
            )
        }

        /** A little-endian 32-bit field. */
        private fun dword(d: ByteArray, at: Int): Long =
            (d[at].toLong() and 0xff) or
                ((d[at + 1].toLong() and 0xff) shl 8) or
                ((d[at + 2].toLong() and 0xff) shl 16) or
                ((d[at + 3].toLong() and 0xff) shl 24)
    }
}
