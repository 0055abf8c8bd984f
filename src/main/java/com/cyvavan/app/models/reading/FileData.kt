/*
 * Works out the byte lengths of tachograph card files from counts stored in a card's header bytes,
 * and decodes the card holder from a card identification record. Each size helper turns a one-byte
 * or two-byte big-endian count into the record count times the record size, plus the size of the
 * newest-record pointer. getFileSizeG1 and getFileSizeG2 write these lengths into the mutable
 * length of the shared TachographInterface file entries, then return the sum over every entry.
 * Because those lengths live in shared enum entries, each call overwrites what an earlier call for
 * another card set. The returned sum reflects whatever every entry holds at that moment.
 */
package com.cyvavan.app.models.reading

import com.cyvavan.app.reader.TachographInterface
import com.cyvavan.app.usb.CardOwnerData
import java.nio.charset.Charset
import kotlin.experimental.and

/**
 * Wraps one file read from a card. The size methods read header counts at fixed offsets in file,
 * while composeCardOwner reads a different fixed layout, so each method expects file to hold its
 * matching record.
 */
class FileData(
    val file: ByteArray,
    val signature: ByteArray?
) {
    /**
     * SIZE_ constants are byte lengths of records, pointers or fields. POSITION_ constants are
     * byte offsets into file, except where a method indexes the separate g2V2FileSizes array.
     * Pairs ending in _1 and _2 are the high and low bytes of one big-endian 16-bit value.
     */
    companion object {
        private const val BYTE_0xFF: Byte = 0xFF.toByte()
        /**
         * Also serves as the offset of the card number, which starts right after the one-byte
         * member state.
         */
        private const val SIZE_CARD_ISSUING_MEMBER_STATE = 1
        private const val SIZE_CARD_NUMBER = 16
        private const val SIZE_HOLDER_SURNAME = 36
        private const val SIZE_HOLDER_FIRST_NAMES = 36
        /**
         * Used as the offset of the surname field in composeCardOwner; the first names follow 36
         * bytes later, at 101.
         */
        private const val SIZE_CARD_IDENTIFICATION = 65
        private const val SIZE_CARD_EVENT_RECORD = 24
        private const val COUNT_CARD_EVENT_RECORDS = 6
        private const val COUNT_CARD_EVENT_RECORDS_G2 = 11
        private const val SIZE_CARD_FAULT_RECORD = 24
        private const val COUNT_CARD_FAULT_RECORDS = 2
        private const val SIZE_ACTIVITY_POINTER_OLDEST_DAY_RECORD = 2
        private const val SIZE_ACTIVITY_POINTER_NEWEST_RECORD = 2
        private const val SIZE_CARD_VEHICLE_RECORD = 31
        private const val SIZE_CARD_VEHICLE_RECORD_G2 = 48
        private const val SIZE_VEHICLE_POINTER_NEWEST_RECORD = 2
        private const val SIZE_PLACE_RECORD = 10
        private const val SIZE_PLACE_RECORD_G2 = 21
        private const val SIZE_PLACE_POINTER_NEWEST_RECORD = 1
        private const val SIZE_PLACE_POINTER_NEWEST_RECORD_G2 = 2
        private const val POSITION_CARD_ISSUING_MEMBER_STATE = 0
        /**
         * Same offset as POSITION_CARD_ISSUING_MEMBER_STATE, because isTachographCard and
         * composeCardOwner read byte 0 under different layouts.
         */
        private const val POSITION_TYPE_OF_TACHOGRAPH_CARD = 0
        private const val POSITION_TYPE_OF_STRUCTURE_1 = 1
        private const val POSITION_TYPE_OF_STRUCTURE_2 = 2
        private const val POSITION_NUMBER_OF_EVENTS_PER_TYPE = 3
        private const val POSITION_NUMBER_OF_FAULTS_PER_TYPE = 4
        private const val POSITION_ACTIVITY_STRUCTURE_LENGTH_1 = 5
        private const val POSITION_ACTIVITY_STRUCTURE_LENGTH_2 = 6
        private const val POSITION_NUMBER_OF_VEHICLE_RECORDS_1 = 7
        private const val POSITION_NUMBER_OF_VEHICLE_RECORDS_2 = 8
        /**
         * The G1 path reads only this byte, as a one-byte place count; G2 combines it with the
         * next byte.
         */
        private const val POSITION_NUMBER_OF_PLACE_RECORDS_1 = 9
        private const val POSITION_NUMBER_OF_PLACE_RECORDS_2 = 10

        private const val SIZE_CONDITION_POINTER_NEWEST_RECORD = 2
        private const val SIZE_LOAD_TYPE_ENTRY_POINTER_NEWEST_RECORD = 2
        private const val SIZE_LOAD_TYPE_ENTRY_RECORD = 5
        private const val SIZE_LOAD_UNLOAD_OPERATION_POINTER_NEWEST_RECORD = 2
        private const val SIZE_LOAD_UNLOAD_OPERATION_RECORD = 20
        /**
         * These six offsets index g2V2FileSizes, not file.
         */
        private const val POSITION_LOAD_UNLOAD_OPERATIONS_RECORD_1 = 4
        private const val POSITION_LOAD_UNLOAD_OPERATIONS_RECORD_2 = 5
        private const val POSITION_LOAD_TYPE_ENTRY_RECORD_1 = 6
        private const val POSITION_LOAD_TYPE_ENTRY_RECORD_2 = 7
        private const val POSITION_BORDER_CROSSINGS_RECORD_1 = 2
        private const val POSITION_BORDER_CROSSINGS_RECORD_2 = 3
        private const val SIZE_BORDER_CROSSING_RECORD = 17
        private const val SIZE_BORDER_CROSSING_POINTER_NEWEST_RECORD = 2
        private const val SIZE_SPECIFIC_CONDITION_RECORD = 5
        private const val SIZE_VEHICLE_UNIT_RECORD = 10
        private const val SIZE_VEHICLE_UNIT_POINTER_NEWEST_RECORD = 2
        private const val SIZE_GNSS_POINTER_NEWEST_RECORD = 2
        private const val SIZE_PLACE_AUTH_POINTER_NEWEST_RECORD = 2
        private const val SIZE_PLACE_AUTH_RECORD = 5
        private const val SIZE_GNSS_RECORD = 18
        private const val SIZE_GNSS_PLACE_AUTH_POINTER_NEWEST_RECORD = 2
        private const val SIZE_GNSS_PLACE_AUTH_RECORD = 5
        private const val SIZE_IDENTIFICATION_V2 = 10
        /**
         * Offsets 11 to 16 are read only on the G2 path and feed the GNSS, specific condition and
         * vehicle unit sizes.
         */
        private const val POSITION_NUMBER_OF_SPECIFIC_CONDITIONS_RECORDS_1 = 13
        private const val POSITION_NUMBER_OF_SPECIFIC_CONDITIONS_RECORDS_2 = 14
        private const val POSITION_NUMBER_OF_VEHICLE_UNIT_RECORDS_1 = 15
        private const val POSITION_NUMBER_OF_VEHICLE_UNIT_RECORDS_2 = 16
        private const val POSITION_NUMBER_OF_GNSS_RECORDS_1 = 11
        private const val POSITION_NUMBER_OF_GNSS_RECORDS_2 = 12
    }

    /**
     * The border crossing count comes from bytes 2 and 3 of g2V2FileSizes; a count of 0x0010 gives
     * 16 * 17 + 2 = 274.
     */
    private fun getBorderCrossingsSize(g2V2FileSizes: ByteArray): Int {
        return (256 * (g2V2FileSizes[POSITION_BORDER_CROSSINGS_RECORD_1].toInt() and
                0xFF) + (g2V2FileSizes[POSITION_BORDER_CROSSINGS_RECORD_2].toInt() and
                0xFF)) * SIZE_BORDER_CROSSING_RECORD + SIZE_BORDER_CROSSING_POINTER_NEWEST_RECORD
    }

    /**
     * Unlike the other sizes, this 16-bit value is already a byte length, not a record count;
     * bytes 0x34 0x08 give 13320 + 2 + 2 = 13324.
     */
    private fun getDriverActivitySize(): Int {
        // Activity structure length plus the newest record and oldest day pointers
        return (256 * (file[POSITION_ACTIVITY_STRUCTURE_LENGTH_1].toInt() and
                0xFF) + (file[POSITION_ACTIVITY_STRUCTURE_LENGTH_2].toInt() and
                0xFF)) + SIZE_ACTIVITY_POINTER_NEWEST_RECORD + SIZE_ACTIVITY_POINTER_OLDEST_DAY_RECORD
    }

    private fun getEventsSize(): Int {
        // The count at byte 3 is multiplied by 24 bytes and by 6; a count of 12 gives 12 * 24 * 6
        // = 1728.
        return (BYTE_0xFF and file[POSITION_NUMBER_OF_EVENTS_PER_TYPE]) * SIZE_CARD_EVENT_RECORD * COUNT_CARD_EVENT_RECORDS
    }

    private fun getEventsSizeG2(): Int {
        // Uses the same count as getEventsSize but multiplies by 11 instead of 6, so 12 gives
        // 3168.
        return (BYTE_0xFF and file[POSITION_NUMBER_OF_EVENTS_PER_TYPE]) * SIZE_CARD_EVENT_RECORD * COUNT_CARD_EVENT_RECORDS_G2
    }

    private fun getFaultsSize(): Int {
        // Both generations use this; a count of 24 gives 24 * 24 * 2 = 1152.
        return (BYTE_0xFF and file[POSITION_NUMBER_OF_FAULTS_PER_TYPE]) * SIZE_CARD_FAULT_RECORD * COUNT_CARD_FAULT_RECORDS
    }

    private fun getGNSSPlacesSize(): Int {
        // 252 GNSS records give 252 * 18 + 2 = 4538.
        return getNumberOfGnssAdRecordsG2() * SIZE_GNSS_RECORD + SIZE_GNSS_POINTER_NEWEST_RECORD
    }

    private fun getGnssPlacesAuthenticationSize(): Int {
        // Uses the same GNSS count at 5 bytes per record, so 252 gives 1262. Its result is written
        // only when g2V2FileSizes is given.
        return getNumberOfGnssAdRecordsG2() * SIZE_GNSS_PLACE_AUTH_RECORD + SIZE_GNSS_PLACE_AUTH_POINTER_NEWEST_RECORD
    }

    private fun getLoadTypeEntriesSize(g2V2FileSizes: ByteArray): Int {
        // The load type count comes from bytes 6 and 7 of g2V2FileSizes; 3 entries give 3 * 5 + 2
        // = 17.
        return (256 * (g2V2FileSizes[POSITION_LOAD_TYPE_ENTRY_RECORD_1].toInt() and
                0xFF) + (g2V2FileSizes[POSITION_LOAD_TYPE_ENTRY_RECORD_2].toInt() and
                0xFF)) * SIZE_LOAD_TYPE_ENTRY_RECORD + SIZE_LOAD_TYPE_ENTRY_POINTER_NEWEST_RECORD
    }

    private fun getLoadUnloadOperationsSize(g2V2FileSizes: ByteArray): Int {
        // The count comes from bytes 4 and 5 of g2V2FileSizes; 64 operations give 64 * 20 + 2 =
        // 1282.
        return (256 * (g2V2FileSizes[POSITION_LOAD_UNLOAD_OPERATIONS_RECORD_1].toInt() and
                0xFF) + (g2V2FileSizes[POSITION_LOAD_UNLOAD_OPERATIONS_RECORD_2].toInt() and
                0xFF)) * SIZE_LOAD_UNLOAD_OPERATION_RECORD + SIZE_LOAD_UNLOAD_OPERATION_POINTER_NEWEST_RECORD

    }

    private fun getNumberOfCardPlaceRecordsG2(): Int {
        // Big-endian place count from bytes 9 and 10, shared by the G2 places size and the place
        // authentication size.
        return 256 * (file[POSITION_NUMBER_OF_PLACE_RECORDS_1].toInt() and
                0xFF) + (file[POSITION_NUMBER_OF_PLACE_RECORDS_2].toInt() and 0xFF)
    }

    private fun getNumberOfGnssAdRecordsG2(): Int {
        // Big-endian GNSS record count from bytes 11 and 12, shared by the GNSS places size and
        // the GNSS authentication size.
        return 256 * (file[POSITION_NUMBER_OF_GNSS_RECORDS_1].toInt() and
                0xFF) + (file[POSITION_NUMBER_OF_GNSS_RECORDS_2].toInt() and 0xFF)
    }

    private fun getPlacesAuthenticationSize(): Int {
        // The place count is read from file rather than g2V2FileSizes, even though this size is
        // set only on the V2 branch.
        return getNumberOfCardPlaceRecordsG2() * SIZE_PLACE_AUTH_RECORD + SIZE_PLACE_AUTH_POINTER_NEWEST_RECORD
    }

    private fun getPlacesSize(): Int {
        // G1 reads only byte 9 as the place count; 112 places give 112 * 10 + 1 = 1121.
        return (BYTE_0xFF and file[POSITION_NUMBER_OF_PLACE_RECORDS_1]) * SIZE_PLACE_RECORD + SIZE_PLACE_POINTER_NEWEST_RECORD
    }

    private fun getPlacesSizeG2(): Int {
        // Bytes 0x01 0x18 give 280 places, and 280 * 21 + 2 = 5882.
        return getNumberOfCardPlaceRecordsG2() * SIZE_PLACE_RECORD_G2 + SIZE_PLACE_POINTER_NEWEST_RECORD_G2
    }

    private fun getSpecificConditionsSize(): Int {
        // Bytes 13 and 14 give the condition count; 56 records give 56 * 5 + 2 = 282.
        return (256 * (file[POSITION_NUMBER_OF_SPECIFIC_CONDITIONS_RECORDS_1].toInt() and
                0xFF) + (file[POSITION_NUMBER_OF_SPECIFIC_CONDITIONS_RECORDS_2].toInt() and
                0xFF)) * SIZE_SPECIFIC_CONDITION_RECORD + SIZE_CONDITION_POINTER_NEWEST_RECORD
    }

    private fun getVehicleUnitsSize(): Int {
        // Bytes 15 and 16 give the vehicle unit count; 200 records give 200 * 10 + 2 = 2002.
        return (256 * (file[POSITION_NUMBER_OF_VEHICLE_UNIT_RECORDS_1].toInt() and
                0xFF) + (file[POSITION_NUMBER_OF_VEHICLE_UNIT_RECORDS_2].toInt() and 0xFF)
                ) * SIZE_VEHICLE_UNIT_RECORD + SIZE_VEHICLE_UNIT_POINTER_NEWEST_RECORD
    }

    private fun getVehiclesUsedSize(): Int {
        // Bytes 7 and 8 give the vehicle count; 84 vehicles give 84 * 31 + 2 = 2606.
        return (256 * (file[POSITION_NUMBER_OF_VEHICLE_RECORDS_1].toInt() and
                0xFF) + (file[POSITION_NUMBER_OF_VEHICLE_RECORDS_2].toInt() and
                0xFF)) * SIZE_CARD_VEHICLE_RECORD + SIZE_VEHICLE_POINTER_NEWEST_RECORD
    }

    private fun getVehiclesUsedSizeG2(): Int {
        // Uses the same count as getVehiclesUsedSize at 48 bytes per record, so 84 vehicles give
        // 4034.
        return (256 * (file[POSITION_NUMBER_OF_VEHICLE_RECORDS_1].toInt() and
                0xFF) + (file[POSITION_NUMBER_OF_VEHICLE_RECORDS_2].toInt() and
                0xFF)) * SIZE_CARD_VEHICLE_RECORD_G2 + SIZE_VEHICLE_POINTER_NEWEST_RECORD
    }

    /**
     * Builds a charset name from the unsigned code page byte, so 2 becomes ISO-8859-2. Any name
     * the runtime cannot resolve, such as ISO-8859-0, makes forName throw, and runCatching then
     * falls back to ISO-8859-1.
     */
    private fun nameCharset(codePage: Byte): Charset =
        runCatching { Charset.forName("ISO-8859-${codePage.toInt() and 0xFF}") }.getOrDefault(Charsets.ISO_8859_1)

    /**
     * Zeroes the six V2-only entries, so a total computed without g2V2FileSizes does not include
     * lengths left by an earlier call.
     */
    private fun resetTachographG2V2Files() {
        TachographInterface.TachographG2File.EF_APPLICATION_IDENTIFICATION_V2.length = 0
        TachographInterface.TachographG2File.EF_PLACES_AUTHENTICATION.length = 0
        TachographInterface.TachographG2File.EF_GNSS_PLACES_AUTHENTICATION.length = 0
        TachographInterface.TachographG2File.EF_BORDER_CROSSINGS.length = 0
        TachographInterface.TachographG2File.EF_LOAD_UNLOAD_OPERATIONS.length = 0
        TachographInterface.TachographG2File.EF_LOAD_TYPE_ENTRIES.length = 0
    }

    /**
     * Reads the card identification layout: member state at byte 0, card number in bytes 1 to 16,
     * surname in bytes 65 to 100 and first names in bytes 101 to 136. The first byte of each name
     * field is passed to nameCharset to choose how that field is decoded.
     */
    fun composeCardOwner(): CardOwnerData {
        val file = file
        // Use the default charset for the platform
        val charset: Charset = Charset.defaultCharset()
        return CardOwnerData(
            // Decode the card number bytes to a string using the charset
            cardId = String(
                file.slice(
                    SIZE_CARD_ISSUING_MEMBER_STATE until SIZE_CARD_ISSUING_MEMBER_STATE + SIZE_CARD_NUMBER).toByteArray(),
                charset
            ),
            // Decode the first name bytes to a string using the field's code page
            driverName = String(
                file.slice(
                    SIZE_CARD_IDENTIFICATION + SIZE_HOLDER_SURNAME until
                            SIZE_CARD_IDENTIFICATION + SIZE_HOLDER_SURNAME + SIZE_HOLDER_FIRST_NAMES).toByteArray(),
                nameCharset(file[SIZE_CARD_IDENTIFICATION + SIZE_HOLDER_SURNAME])),
            // Decode the surname bytes to a string using the field's code page
            driverSurname = String(
                file.slice(
                    SIZE_CARD_IDENTIFICATION until SIZE_CARD_IDENTIFICATION + SIZE_HOLDER_SURNAME).toByteArray(),
                nameCharset(file[SIZE_CARD_IDENTIFICATION])),
            // Get the issuing member state
            countryAlphaCode = file[POSITION_CARD_ISSUING_MEMBER_STATE].toInt(),
        )
    }

    fun getFileSizeG1(): Int {
        // Each assignment overwrites the length on a shared enum entry, so the sum below reflects
        // this card only until another call changes those entries.
        TachographInterface.TachographFile.EF_EVENTS_DATA.length = getEventsSize()
        TachographInterface.TachographFile.EF_FAULTS_DATA.length = getFaultsSize()
        TachographInterface.TachographFile.EF_DRIVER_ACTIVITY_DATA.length = getDriverActivitySize()
        TachographInterface.TachographFile.EF_VEHICLES_USED.length = getVehiclesUsedSize()
        TachographInterface.TachographFile.EF_PLACES.length = getPlacesSize()
        // Sum the lengths of all TachographFile entries
        return TachographInterface.TachographFile.entries.sumOf { it.length }
    }

    fun getFileSizeG2(g2V2FileSizes: ByteArray? = null): Int {
        // Faults and driver activity use the same formulas as G1. Events, vehicles and places
        // switch to the G2 multipliers and, for vehicles and places, to 16-bit counts.
        TachographInterface.TachographG2File.EF_EVENTS_DATA.length = getEventsSizeG2()
        TachographInterface.TachographG2File.EF_FAULTS_DATA.length = getFaultsSize()
        TachographInterface.TachographG2File.EF_DRIVER_ACTIVITY_DATA.length = getDriverActivitySize()
        TachographInterface.TachographG2File.EF_VEHICLES_USED.length = getVehiclesUsedSizeG2()
        TachographInterface.TachographG2File.EF_PLACES.length = getPlacesSizeG2()
        TachographInterface.TachographG2File.EF_SPECIFIC_CONDITIONS.length = getSpecificConditionsSize()
        TachographInterface.TachographG2File.EF_VEHICLE_UNITS_USED.length = getVehicleUnitsSize()
        TachographInterface.TachographG2File.EF_GNSS_PLACES.length = getGNSSPlacesSize()

        // Without V2 sizes the V2 entries are zeroed, so a G2 card read after a V2 card is not
        // counted with the earlier card's V2 lengths.
        if (g2V2FileSizes == null) {
            resetTachographG2V2Files()
        } else {
            // The V2 application identification length is fixed at 10 bytes. The two
            // authentication sizes come from counts in file, and the other three come from
            // g2V2FileSizes.
            TachographInterface.TachographG2File.EF_APPLICATION_IDENTIFICATION_V2.length = SIZE_IDENTIFICATION_V2
            TachographInterface.TachographG2File.EF_PLACES_AUTHENTICATION.length = getPlacesAuthenticationSize()
            TachographInterface.TachographG2File.EF_GNSS_PLACES_AUTHENTICATION.length = getGnssPlacesAuthenticationSize()
            TachographInterface.TachographG2File.EF_BORDER_CROSSINGS.length = getBorderCrossingsSize(g2V2FileSizes)
            TachographInterface.TachographG2File.EF_LOAD_UNLOAD_OPERATIONS.length = getLoadUnloadOperationsSize(g2V2FileSizes)
            TachographInterface.TachographG2File.EF_LOAD_TYPE_ENTRIES.length = getLoadTypeEntriesSize(g2V2FileSizes)
        }
        // Sum the lengths of all TachographG2File entries
        return TachographInterface.TachographG2File.entries.sumOf { it.length }
    }

    // Combine the second and third bytes into one unsigned 16-bit value
    fun getTachographCardG2Version(): Int {
        // Bytes 0x01 0x00 give 256 and bytes 0x00 0x01 give 1.
        return 256 * (file[POSITION_TYPE_OF_STRUCTURE_1].toInt() and 0xFF) + (file[POSITION_TYPE_OF_STRUCTURE_2].toInt() and 0xFF)
    }

    // Check if the first byte of the file is equal to 1
    fun isTachographCard(): Boolean {
        // Get first byte
        val firstByte: Byte = BYTE_0xFF and file[POSITION_TYPE_OF_TACHOGRAPH_CARD]
        // Masking with 0xFF leaves the byte unchanged, so only a first byte of exactly 0x01
        // returns true.
        return firstByte.toInt() == 0x01
    }
}
