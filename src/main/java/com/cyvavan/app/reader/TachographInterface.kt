/*
 * Reads a tachograph driver card through a smart-card reader on a background thread and writes
 * every file it reads into one output file. run() powers the reader and copies two master-file
 * entries, then determineCardSize selects the G2 and G1 applications and reads their
 * identification files to learn the card type and the expected total size. run() then selects each
 * application again, and readDFTachographG2 and readDFTachographG1 walk their enum file lists.
 * Each file passes through downloadFile, which selects it, reads it in chunks via readFileData
 * and, for signed files, wraps the read in hash and signature commands. Progress, completion and
 * errors go out through three subjects, while cardLog records every APDU response and is turned
 * into JSON when debugMode is 1.
 */
package com.cyvavan.app.reader

import com.cyvavan.app.models.reading.FileData
import com.cyvavan.app.usb.CardFailedException
import com.cyvavan.app.usb.CardOwnerData
import com.cyvavan.app.usb.NotDriverCardException
import app.download.DownloadProgressListener
import com.google.gson.GsonBuilder
import io.reactivex.subjects.PublishSubject
import logging.Logger
import app.resources2.SlackErrorReporter
import app.android.util.toHexString as toHex
import app.android.util.hexString as toHex
import app.android.util.writeFile
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Started as a Thread so that run() does the whole read. A non-empty driverCardNumber must match
 * the start of the card id or the read fails. progress receives percentages, complete receives the
 * owner data, and error receives the exception; both complete and error also carry the optional
 * log JSON.
 */
class TachographInterface(private var driverCardNumber: String, private var debugMode: Int,
		private var progress: PublishSubject<Int>, private var error: PublishSubject<Pair<Exception, String?>>,
		private var complete: PublishSubject<Pair<CardOwnerData, String?>>, private var filePath: String,
		private var readerInterface: ReaderInterface) : Thread() {
	/**
	 * Bytes read so far across all files. It is reset at the start of run() and fed by the
	 * download listeners, so it also counts the EF_ICC and EF_IC bytes read before the total is
	 * known.
	 */
	private var fileDownloadProgress: Int = 0
	/**
	 * Expected total byte count and the progress denominator. It is set from determineCardSize,
	 * and readFileData swaps each certificate's nominal length for the bytes actually read; while
	 * it is 0, progress reports 0.
	 */
	private var cyvavanFileSize: Int = 0

	// ISO 7816-4 command headers, with room for the data that the code writes at its indexes.
	private val selectByNameCommand = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x0C, 0x06, 0, 0, 0, 0, 0, 0)
	/**
	 * Bytes 5 and 6 take the two-byte file id; callers fill a copy so the template stays
	 * unchanged.
	 */
	private val selectByFileIdCommand = byteArrayOf(0x00, 0xA4.toByte(), 0x02, 0x0C, 0x02, 0, 0)
	/**
	 * Bytes 2 and 3 take the read offset, high byte then low byte, and byte 4 takes the number of
	 * bytes expected.
	 */
	private val readBinaryCommand = byteArrayOf(0x00, 0xB0.toByte(), 0, 0, 0)
	/**
	 * Writes four data bytes at offset 0, filled at indexes 5 to 8 with the current time in
	 * updateCardDownloadFile.
	 */
	private val updateBinaryCommand = byteArrayOf(0x00, 0xD6.toByte(), 0, 0, 0x04, 0, 0, 0, 0)
	private val performHashOfFileCommand = byteArrayOf(0x80.toByte(), 0x2A, 0x90.toByte(), 0x00)
	/**
	 * Byte 4 is the expected length. Unlike the other templates this array is sent directly and
	 * determineSignature writes into it, so the last Le that worked stays set for every later
	 * file.
	 */
	private val computeDigitalSignatureCommand = byteArrayOf(0x00, 0x2A, 0x9E.toByte(), 0x9A.toByte(), 0x80.toByte())

	/**
	 * Set by determineCardSize; readDFTachographG2 reads the V2-only files only when this is
	 * G2_V2.
	 */
	private var cardTypeToRead = CardType.G1

	/**
	 * Top-level log entries, one per master file or selected application, each holding its own
	 * command responses and child file logs.
	 */
	private val cardLog = mutableListOf<FileLog>()

	/**
	 * Sums the size figures reported by the application identification files of the G2 and G1
	 * applications and sets cardTypeToRead along the way. A missing G2 application is accepted, a
	 * missing G1 application only if G2 was found, and any other status throws. These downloads
	 * pass no progress listener, so they leave fileDownloadProgress unchanged.
	 */
	private fun determineCardSize(): Int {
		var size = 0

		// Reset before probing so that a card without the G2 application stays G1.
		cardTypeToRead = CardType.G1
		// read the G2(v2) Master file
		MasterFile.DF_TACHOGRAPH_G2.apply {
			var masterFileLog = FileLog(fileId.toHex(), fileName, length)
			cardLog.add(masterFileLog)
			val resp = selectTachographFile(fileId)
			val selectLog = FileLog.CommandDataLog(LOG_SELECT_FILE)
			selectLog.response.add(resp.toHex())
			masterFileLog.commands.add(selectLog)
			when (validateResponse(resp, fileName)) {
				ApduSwCode.OK -> {
					TachographG2File.EF_APPLICATION_IDENTIFICATION.apply {
						val fileLog = FileLog(fileId.toHex(), fileName, length)
						masterFileLog.files.add(fileLog)
						val data = downloadFile(fileName, fileId, length, signed, fileLog, null)
						// Only a G2 identification that reports the V2 structure version leads to
						// reading the V2 identification file, whose data then feeds the size
						// figure.
						if (data.getTachographCardG2Version() == G2V2_STRUCTURE_VERSION) {
							TachographG2File.EF_APPLICATION_IDENTIFICATION_V2.apply {
								val fileLog2 = FileLog(fileId.toHex(), fileName, length)
								masterFileLog.files.add(fileLog2)
								val data2 = downloadFile(fileName, fileId, length, signed, fileLog2, null)
								size += data.getFileSizeG2(data2.file)
							}
							cardTypeToRead = CardType.G2_V2
						} else {
							size += data.getFileSizeG2()
							cardTypeToRead = CardType.G2
						}
					}
				}
				// No G2 application: the size and card type stay unchanged, and the G1 probe below
				// decides.
				ApduSwCode.FILE_NOT_FOUND -> {
				}
				else -> throw CardFailedException(fileName, resp[resp.size - 2].toHex(), resp[resp.size - 1].toHex())
			}


		}

		// read the G1 Master file
		MasterFile.DF_TACHOGRAPH.apply {
			var masterFileLog = FileLog(fileId.toHex(), fileName, length)
			cardLog.add(masterFileLog)
			val resp = selectTachographFile(fileId)
			val selectLog = FileLog.CommandDataLog(LOG_SELECT_FILE)
			selectLog.response.add(resp.toHex())
			masterFileLog.commands.add(selectLog)
			when (validateResponse(resp, fileName)) {
				ApduSwCode.OK -> {
					TachographFile.EF_APPLICATION_IDENTIFICATION.apply {
						val fileLog = FileLog(fileId.toHex(), fileName, length)
						masterFileLog.files.add(fileLog)
						size += downloadFile(fileName, fileId, length, signed, fileLog, null).getFileSizeG1()
					}
				}
				ApduSwCode.FILE_NOT_FOUND -> {
					// Only a card with neither application fails at this point.
					if (cardTypeToRead != CardType.G2_V2 && cardTypeToRead != CardType.G2) {
						throw CardFailedException(fileName, resp[resp.size - 2].toHex(), resp[resp.size - 1].toHex())
					}
				}
				else -> throw CardFailedException(fileName, resp[resp.size - 2].toHex(), resp[resp.size - 1].toHex())
			}
		}


		return size
	}

	/**
	 * Tries the signature command with every Le from 0x40 to 0x84 inclusive, 69 tries, logging
	 * each reply, and returns the first reply ending in 90 00. If none succeeds it throws with 67
	 * 00, the wrong-length status that led here.
	 */
	private fun determineSignature(fileName: String, signatureLog: FileLog.CommandDataLog): ByteArray {
		for (i in 0x40..0x84) {
			// set expected Le
			computeDigitalSignatureCommand[4] = i.toByte()
			val response = readerInterface.sendApdu(computeDigitalSignatureCommand, true)
			signatureLog.response.add(response.toHex())
			if (response[response.size - 2] == 0x90.toByte() && response[response.size - 1] == 0x00.toByte()) {
				return response
			}
		}
		throw CardFailedException(fileName, 0x67.toByte().toHex(), 0x00.toByte().toHex())
	}

	/**
	 * Selects the file by its two-byte id and then reads it. For a signed file the order matters:
	 * the hash command goes before the read and the signature command after it. The returned
	 * FileData holds the whole signature reply, status bytes included; unsigned files get a null
	 * signature.
	 */
	private fun downloadFile(fileName: String, fileID: ByteArray, fileLength: Int, signed: Boolean, fileLog: FileLog,
			progressListener: DownloadProgressListener?): FileData {
		Logger.instance.log("Read file: $fileName")

		val selectCommand = selectByFileIdCommand.copyOf()
		selectCommand[5] = fileID[0]
		selectCommand[6] = fileID[1]

		selectFile(selectCommand, fileName, fileLog)

		var signature: ByteArray? = null
		val file = if (signed) {
			// digitally signed file, do security operation
			// perform hash of file
			var resp = readerInterface.sendApdu(performHashOfFileCommand, true)
			val performHashLog = FileLog.CommandDataLog(LOG_PERFORM_HASH_OF_FILE)
			performHashLog.response.add(resp.toHex())
			fileLog.commands.add(performHashLog)

			val fileData = readFileData(fileName, fileLength, fileLog, progressListener)

			// get digital signature
			resp = readerInterface.sendApdu(computeDigitalSignatureCommand, true)
			val computeSignatureLog = FileLog.CommandDataLog(LOG_COMPUTE_DIGITAL_SIGNATURE)
			computeSignatureLog.response.add(resp.toHex())
			fileLog.commands.add(computeSignatureLog)
			if (resp[resp.size - 2] == 0x67.toByte() && resp[resp.size - 1] == 0x00.toByte()) {
				// retry Compute Digital Signature command with correct Le
				resp = determineSignature(fileName, computeSignatureLog)
			}
			// Only SW1 is checked here, so any 90xx reply counts as a signature.
			if (resp[resp.size - 2] != 0x90.toByte())
				throw CardFailedException(fileName, resp[resp.size - 2].toHex(), resp[resp.size - 1].toHex())
			signature = resp
			fileData
		} else {
			readFileData(fileName, fileLength, fileLog, progressListener)
		}
		return FileData(file, signature)
	}

	/**
	 * True for the six files that exist only on V2 cards; readDFTachographG2 skips them on other
	 * cards.
	 */
	private fun isG2V2File(file: TachographG2File): Boolean {
		return when (file) {
			TachographG2File.EF_APPLICATION_IDENTIFICATION_V2,
			TachographG2File.EF_PLACES_AUTHENTICATION,
			TachographG2File.EF_GNSS_PLACES_AUTHENTICATION,
			TachographG2File.EF_BORDER_CROSSINGS,
			TachographG2File.EF_LOAD_UNLOAD_OPERATIONS,
			TachographG2File.EF_LOAD_TYPE_ENTRIES -> true
			else -> false
		}
	}

	/**
	 * Reads an unsigned master-file entry, logs it as a top-level entry and appends it to the
	 * output. Its bytes count toward fileDownloadProgress, but no progress value is emitted.
	 */
	private fun readCommonMasterFile(file: MasterFile, outputStream: FileOutputStream) {
		Logger.instance.log("Read file from MF: ${file.fileName}")
		val fileLog = FileLog(file.fileId.toHex(), file.fileName, file.length)
		cardLog.add(fileLog)
		val fileData = downloadFile(file.fileName, file.fileId, file.length, false, fileLog,
				object : DownloadProgressListener {
					override fun onDownloadProgress(downloadedSize: Int) {
						fileDownloadProgress += downloadedSize
					}
				})
		outputStream.writeFile(file.fileId, fileData)
	}

	/**
	 * Walks the G1 files in enum order and writes each one to the output as it arrives. If the
	 * first file, EF_APPLICATION_IDENTIFICATION, shows the card is not a tachograph card, the loop
	 * stops and nothing more is read. EF_IDENTIFICATION comes before EF_CARD_DOWNLOAD, so the
	 * owner check runs before anything is written to the card. Returns empty owner data if the
	 * identification file is never reached.
	 */
	private fun readDFTachographG1(outputStream: FileOutputStream, masterFileLog: FileLog): CardOwnerData {
		var cardOwnerData = CardOwnerData()
		for (file in TachographFile.values()) {
			val fileLog = FileLog(file.fileId.toHex(), file.fileName, file.length)
			masterFileLog.files.add(fileLog)
			val readFileData = downloadFile(file.fileName, file.fileId, file.length, file.signed, fileLog,
					object : DownloadProgressListener {
						override fun onDownloadProgress(downloadedSize: Int) {
							fileDownloadProgress += downloadedSize
							if (cyvavanFileSize != 0) {
								// Example: 5000 bytes read of a 20000-byte total emits 25.
								progress.onNext(fileDownloadProgress * 100 / cyvavanFileSize)
							} else {
								progress.onNext(0)
							}
						}
					})
			outputStream.writeFile(file.fileId, readFileData)
			when (file) {
				TachographFile.EF_APPLICATION_IDENTIFICATION -> {
					if (!readFileData.isTachographCard()) {
						break
					}
				}
				TachographFile.EF_IDENTIFICATION -> {
					cardOwnerData = readFileData.composeCardOwner()
					// An empty expected number skips the check. Otherwise it must equal the start
					// of the card id; for example, "AB12" matches the card id "AB12345".
					if (driverCardNumber.isNotEmpty()) {
						if (!driverCardNumber.contentEquals(cardOwnerData.cardId.substring(0,
								driverCardNumber.length))) {
							throw NotDriverCardException(cardOwnerData, driverCardNumber)
						}
					}
				}
				// After the file has been read, its contents are overwritten with the current
				// time.
				TachographFile.EF_CARD_DOWNLOAD -> updateCardDownloadFile(file.fileName, file.fileId, fileLog)
				else -> {
				}
			}
		}
		return cardOwnerData
	}

	/**
	 * Same walk as the G1 version, over the G2 file list. The V2-only files are skipped unless the
	 * card is G2_V2, and writeFile is called with its extra true flag.
	 */
	private fun readDFTachographG2(outputStream: FileOutputStream, masterFileLog: FileLog): CardOwnerData {
		var cardOwnerData = CardOwnerData()
		for (file in TachographG2File.values()) {
			// skip V2 files, if card is not V2
			if (cardTypeToRead != CardType.G2_V2 && isG2V2File(file)) {
				continue
			}
			val fileLog = FileLog(file.fileId.toHex(), file.fileName, file.length)
			masterFileLog.files.add(fileLog)
			val readFileData = downloadFile(file.fileName, file.fileId, file.length, file.signed, fileLog,
					object : DownloadProgressListener {
						override fun onDownloadProgress(downloadedSize: Int) {
							fileDownloadProgress += downloadedSize
							if (cyvavanFileSize != 0) {
								progress.onNext(fileDownloadProgress * 100 / cyvavanFileSize)
							} else {
								progress.onNext(0)
							}
						}
					})
			outputStream.writeFile(file.fileId, readFileData, true)
			when (file) {
				TachographG2File.EF_APPLICATION_IDENTIFICATION -> {
					if (!readFileData.isTachographCard())
						break
				}
				TachographG2File.EF_IDENTIFICATION -> {
					cardOwnerData = readFileData.composeCardOwner()
					if (driverCardNumber.isNotEmpty()) {
						if (!driverCardNumber.contentEquals(cardOwnerData.cardId.substring(0,
								driverCardNumber.length))) {
							throw NotDriverCardException(cardOwnerData, driverCardNumber)
						}
					}
				}
				TachographG2File.EF_CARD_DOWNLOAD -> updateCardDownloadFile(file.fileName, file.fileId, fileLog)
				else -> {
				}
			}
		}
		return cardOwnerData
	}

	/**
	 * Reads a file in READ BINARY chunks of at most 255 bytes until at least length bytes are
	 * collected, adjusting length from the card's status words. Example: a 341-byte certificate is
	 * read as 255 bytes at offset 0 (P2 00, Le FF), then 86 bytes at offset 255 (P2 FF). With
	 * length 0 a single read with Le 0 is sent: an OK reply ends the loop, while a 6Cxx reply sets
	 * the length and the loop reads again.
	 */
	private fun readFileData(fileName: String, fileLength: Int, fileLog: FileLog,
			progressListener: DownloadProgressListener?): ByteArray {
		val readCommand = readBinaryCommand.copyOf()
		var byteRead: Int
		var length = fileLength
		var fileOffset = 0
		val readBinaryLog = FileLog.CommandDataLog(LOG_READ_BINARY)
		fileLog.commands.add(readBinaryLog)
		val fileBAIS = ByteArrayOutputStream()

		when (fileName) {
			// For these certificate names the nominal length is taken out of the expected total
			// here and each chunk adds its real size back, so a shorter certificate lowers the
			// total. EF_CARD_CERTIFICATE is not in this list, so the G1 card certificate keeps its
			// nominal size in the total.
			CARD_MA_CERTIFICATE, CARD_SIGN_CERTIFICATE, LINK_CERTIFICATE, CA_CERTIFICATE -> cyvavanFileSize -= length
		}

		do {
			// Chunks are capped at 255 so the count fits the one-byte Le field.
			byteRead = if (length - fileOffset > 255) 255 else length - fileOffset
			readCommand[2] = (fileOffset shr 8).toByte()
			readCommand[3] = (fileOffset and 0xFF).toByte()
			readCommand[4] = byteRead.toByte()
			val resp = readerInterface.sendApdu(readCommand, true)
			readBinaryLog.response.add(resp.toHex())
			val swCode = validateResponse(resp, fileName)
			when (swCode) {
				ApduSwCode.OK -> {
					// The count comes from the reply rather than the request, so a short reply
					// advances the offset only by what actually arrived.
					byteRead = resp.size - 2
					fileBAIS.write(resp, 0, byteRead)
					fileOffset += byteRead
					when (fileName) {
						CARD_MA_CERTIFICATE, CARD_SIGN_CERTIFICATE, LINK_CERTIFICATE, CA_CERTIFICATE -> cyvavanFileSize += byteRead
					}
					if (progressListener != null) {
						progressListener!!.onDownloadProgress(byteRead)
					}
				}
				// On 67 00 for a certificate, length drops to one less than the end of the refused
				// chunk, so each retry asks for one byte fewer: a refused 86-byte request at
				// offset 255 becomes a request for 85. Any other file throws instead.
				ApduSwCode.BAD_LENGTH -> {
					when (fileName) {
						CARD_MA_CERTIFICATE, CARD_SIGN_CERTIFICATE, LINK_CERTIFICATE, CA_CERTIFICATE -> {
							// file size is most probably less than requested
							length = fileOffset + byteRead - 1
						}
						else -> throw CardFailedException(fileName, resp[0].toHex(), resp[1].toHex())
					}
				}
				// The new length is the offset plus the second reply byte, which is SW2 in a
				// status-only reply. The loop condition repeats the read even when the collected
				// data already reaches that length.
				ApduSwCode.BAD_LENGTH_CORRECT_IS_XX -> {
					// the length should be same as says the response, try again
					length = fileOffset + resp[1]
				}

				else -> throw CardFailedException(fileName, resp[0].toHex(), resp[1].toHex())
			}
		} while (swCode == ApduSwCode.BAD_LENGTH_CORRECT_IS_XX || fileBAIS.toByteArray().size < length)

		return fileBAIS.toByteArray()
	}

	/**
	 * Sends a prepared SELECT and throws unless the status is 90 00. The reply is logged first, so
	 * a failed select still appears in the log.
	 */
	private fun selectFile(command: ByteArray, fileName: String, fileLog: FileLog) {
		val resp = readerInterface.sendApdu(command, false)
		val selectLog = FileLog.CommandDataLog(LOG_SELECT_FILE)
		selectLog.response.add(resp.toHex())
		fileLog.commands.add(selectLog)
		if (validateResponse(resp, fileName) != ApduSwCode.OK) {
			throw CardFailedException(fileName, resp[resp.size - 2].toHex(), resp[resp.size - 1].toHex())
		}
	}

	/**
	 * Copies the six-byte application id into bytes 5 to 10 of a fresh SELECT-by-name command. It
	 * returns the raw reply unchecked, so callers can treat file-not-found as a normal answer.
	 */
	private fun selectTachographFile(fileId: ByteArray): ByteArray {
		val cmd = selectByNameCommand.copyOf()
		cmd[5] = fileId[0]
		cmd[6] = fileId[1]
		cmd[7] = fileId[2]
		cmd[8] = fileId[3]
		cmd[9] = fileId[4]
		cmd[10] = fileId[5]
		return readerInterface.sendApdu(cmd, false)
	}

	/**
	 * Selects the card download file and writes the current Unix time in seconds to offset 0 as
	 * four big-endian bytes. The name guard stops any other file from being overwritten through
	 * this method.
	 */
	private fun updateCardDownloadFile(fileName: String, fileId: ByteArray, fileLog: FileLog) {
		if (fileName != CARD_DOWNLOAD)
			throw IllegalStateException("not \"Card_Download\" file is being updated")
		val time = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toByteArray()
		val selectCommand = selectByFileIdCommand.copyOf()
		selectCommand[5] = fileId[0]
		selectCommand[6] = fileId[1]

		selectFile(selectCommand, fileName, fileLog)

		val updateCommand = updateBinaryCommand.copyOf()
		updateCommand[5] = time[0]
		updateCommand[6] = time[1]
		updateCommand[7] = time[2]
		updateCommand[8] = time[3]

		val resp = readerInterface.sendApdu(updateCommand, true)
		val updateLog = FileLog.CommandDataLog(LOG_UPDATE_BINARY)
		updateLog.response.add(resp.toHex())
		fileLog.commands.add(updateLog)
	}

	/**
	 * Maps the last two bytes (SW1 and SW2) to a status code. 61xx and 6Cxx match on SW1 alone,
	 * and 63Cx matches any low nibble; for example, 63 C2 gives VERIFY_FAIL. A reply shorter than
	 * two bytes, or any status not listed, throws CardFailedException instead of returning.
	 */
	private fun validateResponse(rsp: ByteArray, fileName: String): ApduSwCode {
		if (rsp.size < 2) throw CardFailedException(fileName, rsp.toHex(), rsp.toHex())
		return when {
			rsp[rsp.size - 2] == 0x90.toByte() && rsp[rsp.size - 1] == 0x00.toByte() -> ApduSwCode.OK
			rsp[rsp.size - 2] == 0x61.toByte() -> ApduSwCode.OK_GET_RSP
			rsp[rsp.size - 2] == 0x63.toByte() && (rsp[rsp.size - 1].toInt() and 0x0F.inv()).toByte() == 0xC0.toByte() ->
				ApduSwCode.VERIFY_FAIL
			rsp[rsp.size - 2] == 0x64.toByte() && rsp[rsp.size - 1] == 0x00.toByte() ->
				ApduSwCode.MEMORY_UNCHANGED
			rsp[rsp.size - 2] == 0x64.toByte() && rsp[rsp.size - 1] == 0x01.toByte() ->
				ApduSwCode.COMMAND_TIMEOUT
			rsp[rsp.size - 2] == 0x67.toByte() && rsp[rsp.size - 1] == 0x00.toByte() ->
				ApduSwCode.BAD_LENGTH
			rsp[rsp.size - 2] == 0x69.toByte() && rsp[rsp.size - 1] == 0x82.toByte() ->
				ApduSwCode.SEC_CON_NOT_SATISFIED
			rsp[rsp.size - 2] == 0x69.toByte() && rsp[rsp.size - 1] == 0x83.toByte() -> ApduSwCode.AUTH_BLOCKED
			rsp[rsp.size - 2] == 0x6A.toByte() && rsp[rsp.size - 1] == 0x82.toByte() -> ApduSwCode.FILE_NOT_FOUND
			rsp[rsp.size - 2] == 0x6B.toByte() && rsp[rsp.size - 1] == 0x00.toByte() ->
				ApduSwCode.WRONG_PARAM_P1_P2
			rsp[rsp.size - 2] == 0x6C.toByte() -> ApduSwCode.BAD_LENGTH_CORRECT_IS_XX
			else -> throw CardFailedException(fileName, rsp[rsp.size - 2].toHex(), rsp[rsp.size - 1].toHex())
		}
	}

	/**
	 * Every failure, including a wrong driver card, ends in the catch block. That block reports
	 * the exception, appends an error entry to the last top-level log and emits on error; on
	 * success, complete receives the owner data.
	 */
	override fun run() {
		var cardOwnerData = CardOwnerData()
		var cardFilesLogJson: String? = null
		try {
			fileDownloadProgress = 0
			cardLog.clear()
			readerInterface.on()

			cardTypeToRead = CardType.G1
			val outputStream = FileOutputStream(filePath)

			readCommonMasterFile(MasterFile.EF_ICC, outputStream)
			readCommonMasterFile(MasterFile.EF_IC, outputStream)

			// cardLog also holds the EF_ICC and EF_IC entries at this point, so the clear below
			// drops them along with the probe entries.
			cyvavanFileSize = determineCardSize()

			// drop the log entries written while determining the card size
			cardLog.clear()

			// Set once the G2 application has been read, so that a card without the G1 application
			// is still accepted.
			var profileDataLoaded = false

			var masterFileLog: FileLog
			MasterFile.DF_TACHOGRAPH_G2.apply {
				Logger.instance.log("Read file from MF: $fileName")
				masterFileLog = FileLog(fileId.toHex(), fileName, length)
				cardLog.add(masterFileLog)
				val resp = selectTachographFile(fileId)
				val selectLog = FileLog.CommandDataLog(LOG_SELECT_FILE)
				selectLog.response.add(resp.toHex())
				masterFileLog.commands.add(selectLog)
				when (validateResponse(resp, fileName)) {
					ApduSwCode.OK -> {
						cardOwnerData = readDFTachographG2(outputStream, masterFileLog)
						profileDataLoaded = true
					}
					ApduSwCode.FILE_NOT_FOUND -> {
						// do nothing G1 card probably doesn't have G2(v2) MF
					}
					else -> throw CardFailedException(fileName, resp[resp.size - 2].toHex(), resp[resp.size - 1].toHex())
				}


			}
			// When both applications are present, the G1 owner data replaces the G2 result.
			MasterFile.DF_TACHOGRAPH.apply {
				Logger.instance.log("Read file from MF: $fileName")
				masterFileLog = FileLog(fileId.toHex(), fileName, length)
				cardLog.add(masterFileLog)
				val resp = selectTachographFile(fileId)
				val selectLog = FileLog.CommandDataLog(LOG_SELECT_FILE)
				selectLog.response.add(resp.toHex())
				masterFileLog.commands.add(selectLog)
				when (validateResponse(resp, fileName)) {
					ApduSwCode.OK -> {
						cardOwnerData = readDFTachographG1(outputStream, masterFileLog)
					}
					ApduSwCode.FILE_NOT_FOUND -> {
						// this is fine if we read profile data from V2 files
						if (!profileDataLoaded)
							throw CardFailedException(fileName, resp[resp.size - 2].toHex(), resp[resp.size - 1].toHex())
					}
					else -> throw CardFailedException(fileName, resp[resp.size - 2].toHex(), resp[resp.size - 1].toHex())
				}
			}

			outputStream.flush()
			outputStream.close()

			// The log JSON is built only in debug mode 1; otherwise null goes out with the result.
			if (debugMode == 1)
				cardFilesLogJson = GsonBuilder().setPrettyPrinting().create().toJson(cardLog)
			complete.onNext(Pair(cardOwnerData, cardFilesLogJson))
		} catch (e: Exception) {
			SlackErrorReporter.postThrowable(e)
			// The error entry is appended to the last top-level log entry, the application or
			// master file in use when the exception was thrown.
			cardLog?.lastOrNull()?.apply {
				val errorLog = FileLog.CommandDataLog(LOG_HANDLE_ERRORS).apply {
					response.add("Exception: ${e::class.java.canonicalName}, Message: ${e.localizedMessage}")
				}
				commands.add(errorLog)
			}

			if (debugMode == 1) {
				cardFilesLogJson = GsonBuilder().setPrettyPrinting().create().toJson(cardLog)
			}
			error.onNext(Pair<Exception, String?>(e, cardFilesLogJson))
		}
	}

	// big-endian, lowest four bytes only
	private fun Long.toByteArray(): ByteArray {
		// Example: 0x1_2345_6789 gives the bytes 23 45 67 89, dropping the top byte 01.
		return byteArrayOf((this ushr 24).toInt().toByte(), (this ushr 16).toInt().toByte(),
				(this ushr 8).toInt().toByte(), this.toInt().toByte())
	}

	/**
	 * Status categories from validateResponse; only OK, FILE_NOT_FOUND, BAD_LENGTH and
	 * BAD_LENGTH_CORRECT_IS_XX get their own handling in this class.
	 */
	private enum class ApduSwCode { OK, OK_GET_RSP, VERIFY_FAIL, MEMORY_UNCHANGED, COMMAND_TIMEOUT, SEC_CON_NOT_SATISFIED, AUTH_BLOCKED, FILE_NOT_FOUND, WRONG_PARAM_P1_P2, BAD_LENGTH, BAD_LENGTH_CORRECT_IS_XX }

	private enum class CardType { G1, G2, G2_V2 }

	/**
	 * Master-file entries read by two-byte id, plus the two applications selected by their
	 * six-byte names. The applications' length of 0 only shows up in their log entries.
	 */
	enum class MasterFile(var fileName: String, var fileId: ByteArray, var length: Int) {
		EF_ICC(IC, byteArrayOf(0x00, 0x02), 25),
		EF_IC(ICC, byteArrayOf(0x00, 0x05), 8),
		// Application identifiers of the driver card's tachograph applications (generation 2, 1).
		DF_TACHOGRAPH_G2(TACHOGRAPH_G2, byteArrayOf(0xFF.toByte(), 0x53, 0x4D, 0x52, 0x44, 0x54), 0),
		DF_TACHOGRAPH(TACHOGRAPH_G1, byteArrayOf(0xFF.toByte(), 0x54, 0x41, 0x43, 0x48, 0x4F), 0)
	}

	/**
	 * G1 application files, read in declaration order and written to the output in that order.
	 * Entries with length 0 take the single-read path in readFileData.
	 */
	enum class TachographFile(var fileName: String, var fileId: ByteArray, var length: Int, var signed: Boolean) {
		EF_APPLICATION_IDENTIFICATION(APPLICATION_IDENTIFICATION, byteArrayOf(0x05, 0x01), 10, true),
		EF_IDENTIFICATION(IDENTIFICATION, byteArrayOf(0x05, 0x20), 143, true),

		EF_CARD_CERTIFICATE(CARD_CERTIFICATE, byteArrayOf(0xC1.toByte(), 0x00), 194, false),
		EF_CA_CERTIFICATE(CA_CERTIFICATE, byteArrayOf(0xC1.toByte(), 0x08), 194, false),

		EF_CARD_DOWNLOAD(CARD_DOWNLOAD, byteArrayOf(0x05, 0x0E), 4, true),

		EF_DRIVING_LICENCE_INFO(DRIVING_LICENCE_INFO, byteArrayOf(0x05, 0x21), 53, true),
		EF_EVENTS_DATA(EVENTS_DATA, byteArrayOf(0x05, 0x02), 0, true),
		EF_FAULTS_DATA(FAULTS_DATA, byteArrayOf(0x05, 0x03), 0, true),
		EF_DRIVER_ACTIVITY_DATA(DRIVER_ACTIVITY_DATA, byteArrayOf(0x05, 0x04), 0, true),
		EF_VEHICLES_USED(VEHICLES_USED, byteArrayOf(0x05, 0x05), 0, true),
		EF_PLACES(PLACES, byteArrayOf(0x05, 0x06), 0, true),
		EF_CURRENT_USAGE(CURRENT_USAGE, byteArrayOf(0x05, 0x07), 19, true),
		EF_CONTROL_ACTIVITY_DATA(CONTROL_ACTIVITY_DATA, byteArrayOf(0x05, 0x08), 46, true),
		EF_SPECIFIC_CONDITIONS(SPECIFIC_CONDITIONS, byteArrayOf(0x05, 0x22), 280, true)
	}

	/**
	 * G2 application files, read in declaration order. The six entries from
	 * EF_APPLICATION_IDENTIFICATION_V2 on are read only on G2_V2 cards.
	 */
	enum class TachographG2File(var fileName: String, var fileId: ByteArray, var length: Int, var signed: Boolean) {
		EF_APPLICATION_IDENTIFICATION(APPLICATION_IDENTIFICATION, byteArrayOf(0x05, 0x01), 17, true),
		EF_IDENTIFICATION(IDENTIFICATION, byteArrayOf(0x05, 0x20), 143, true),

		EF_CARD_MA_CERTIFICATE(CARD_MA_CERTIFICATE, byteArrayOf(0xC1.toByte(), 0x00), 341, false),
		EF_CARD_SIGN_CERTIFICATE(CARD_SIGN_CERTIFICATE, byteArrayOf(0xC1.toByte(), 0x01), 341, false),
		EF_CA_CERTIFICATE(CA_CERTIFICATE, byteArrayOf(0xC1.toByte(), 0x08), 341, false),
		EF_LINK_CERTIFICATE(LINK_CERTIFICATE, byteArrayOf(0xC1.toByte(), 0x09), 341, false),

		EF_CARD_DOWNLOAD(CARD_DOWNLOAD, byteArrayOf(0x05, 0x0E), 4, true),

		EF_DRIVING_LICENCE_INFO(DRIVING_LICENCE_INFO, byteArrayOf(0x05, 0x21), 53, true),
		EF_EVENTS_DATA(EVENTS_DATA, byteArrayOf(0x05, 0x02), 0, true),
		EF_FAULTS_DATA(FAULTS_DATA, byteArrayOf(0x05, 0x03), 0, true),
		EF_DRIVER_ACTIVITY_DATA(DRIVER_ACTIVITY_DATA, byteArrayOf(0x05, 0x04), 0, true),
		EF_VEHICLES_USED(VEHICLES_USED, byteArrayOf(0x05, 0x05), 0, true),
		EF_PLACES(PLACES, byteArrayOf(0x05, 0x06), 0, true),
		EF_CURRENT_USAGE(CURRENT_USAGE, byteArrayOf(0x05, 0x07), 19, true),
		EF_CONTROL_ACTIVITY_DATA(CONTROL_ACTIVITY_DATA, byteArrayOf(0x05, 0x08), 46, true),
		EF_SPECIFIC_CONDITIONS(SPECIFIC_CONDITIONS, byteArrayOf(0x05, 0x22), 0, true),
		EF_VEHICLE_UNITS_USED(VEHICLE_UNITS_USED, byteArrayOf(0x05, 0x23), 0, true),
		EF_GNSS_PLACES(GNSS_PLACES, byteArrayOf(0x05, 0x24), 0, true),
		EF_APPLICATION_IDENTIFICATION_V2(APPLICATION_IDENTIFICATION_V2, byteArrayOf(0x05, 0x25), 0, true),
		EF_PLACES_AUTHENTICATION(PLACES_AUTHENTICATION, byteArrayOf(0x05, 0x26), 0, true),
		EF_GNSS_PLACES_AUTHENTICATION(GNSS_PLACES_AUTHENTICATION, byteArrayOf(0x05, 0x27), 0, true),
		EF_BORDER_CROSSINGS(BORDER_CROSSINGS, byteArrayOf(0x05, 0x28), 0, true),
		EF_LOAD_UNLOAD_OPERATIONS(LOAD_UNLOAD_OPERATIONS, byteArrayOf(0x05, 0x29), 0, true),
		EF_LOAD_TYPE_ENTRIES(LOAD_TYPE_ENTRIES, byteArrayOf(0x05, 0x30), 0, true)
	}

	/**
	 * One log node. Equality and toString cover only id, name and length, because commands and
	 * files are declared in the body; Gson still serialises both lists into the debug JSON.
	 */
	data class FileLog(val id: String, val name: String, val length: Int) {
		val commands: MutableList<CommandDataLog> = mutableListOf()
		val files: MutableList<FileLog> = mutableListOf()

		/**
		 * One kind of command sent for a file, holding every raw reply in hex; determineSignature
		 * adds one reply for each Le it tries.
		 */
		data class CommandDataLog(val name: String) {
			val response: MutableList<String> = mutableListOf()
		}
	}

	companion object {
		/**
		 * Compared with the structure version read from the G2 application identification file to
		 * decide whether the card is G2_V2.
		 */
		private const val G2V2_STRUCTURE_VERSION = 0x0101//257
		private const val IC = ""
		private const val ICC = ""
		private const val LOG_COMPUTE_DIGITAL_SIGNATURE = "computeDigitalSignature"
		private const val LOG_PERFORM_HASH_OF_FILE = "performHashOfFile"
		private const val LOG_READ_BINARY = "readBinary"
		private const val LOG_SELECT_FILE = "selectFile"
		private const val LOG_UPDATE_BINARY = "updateBinary"
		private const val LOG_HANDLE_ERRORS = "handleErrors"
		private const val TACHOGRAPH_G1 = "DF_TACHOGRAPH"
		private const val TACHOGRAPH_G2 = "DF_TACHOGRAPH_G2"
		private const val APPLICATION_IDENTIFICATION = "EF_APPLICATION_IDENTIFICATION"
		private const val IDENTIFICATION = "EF_IDENTIFICATION"
		private const val CARD_CERTIFICATE = "EF_CARD_CERTIFICATE"
		private const val CARD_MA_CERTIFICATE = "EF_CARD_MA_CERTIFICATE"
		private const val CARD_SIGN_CERTIFICATE = "EF_CARD_SIGN_CERTIFICATE"
		private const val CA_CERTIFICATE = "EF_CA_CERTIFICATE"
		private const val LINK_CERTIFICATE = "EF_LINK_CERTIFICATE"
		private const val CARD_DOWNLOAD = "EF_CARD_DOWNLOAD"
		private const val DRIVING_LICENCE_INFO = "EF_DRIVING_LICENCE_INFO"
		private const val EVENTS_DATA = "EF_EVENTS_DATA"
		private const val FAULTS_DATA = "EF_FAULTS_DATA"
		private const val DRIVER_ACTIVITY_DATA = "EF_DRIVER_ACTIVITY_DATA"
		private const val VEHICLES_USED = "EF_VEHICLES_USED"
		private const val PLACES = "EF_PLACES"
		private const val CURRENT_USAGE = "EF_CURRENT_USAGE"
		private const val CONTROL_ACTIVITY_DATA = "EF_CONTROL_ACTIVITY_DATA"
		private const val SPECIFIC_CONDITIONS = "EF_SPECIFIC_CONDITIONS"
		private const val VEHICLE_UNITS_USED = "EF_VEHICLE_UNITS_USED"
		private const val GNSS_PLACES = ""
		private const val APPLICATION_IDENTIFICATION_V2 = "EF_APPLICATION_IDENTIFICATION_V2"
		private const val PLACES_AUTHENTICATION = "EF_PLACES_AUTHENTICATION"
		private const val GNSS_PLACES_AUTHENTICATION = "EF_GNSS_PLACES_AUTHENTICATION"
		private const val BORDER_CROSSINGS = "EF_BORDER_CROSSINGS"
		private const val LOAD_UNLOAD_OPERATIONS = "EF_LOAD_UNLOAD_OPERATIONS"
		private const val LOAD_TYPE_ENTRIES = "EF_LOAD_TYPE_ENTRIES"
	}
}
