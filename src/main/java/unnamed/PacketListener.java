/*
 * Declares the callbacks through which incoming data and state changes reach a single listener.
 * Every method returns void, so information flows only from the caller into the implementation.
 * The parameters carry domain objects such as contact groups, user records, messages, entries,
 * peer codes and account records, or raw byte arrays, often paired with a short code or a long id.
 * The interface itself fixes no order of calls.
 */
package unnamed;

public interface PacketListener {
    /**
     * Pairs a name with a long; signalNameId, signalNameIdD and signalIdName carry the same two
     * kinds of value, the last with the order reversed.
     */
    void signalNameLong(String str, long j);

    void signalReset();

    void signalClear();

    void signalConnectionLost();

    void signalNameIndexText(String str, int i, String str2);

    void signalNewVersion(String str, String str2, String str3, boolean z);

    void signalCode(short s);

    void signalFlagCode(short s);

    void signalMark(short s);

    /**
     * Delivers groups together with a raw byte array, a flag and a short code; signalFolderCode
     * passes groups with only the code.
     */
    void signalGroups(ContactGroup[] groups, byte[] data, boolean z, short s);

    void signalFolderCode(ContactGroup[] groups, short s);

    void signalPriority(short s);

    /**
     * Carries an int with a block of bytes, while signalData and signalNameData pass bytes alone
     * or with a name.
     */
    void signalChunk(int i, byte[] data);

    void signalName(String str);

    void signalData(byte[] data);

    void signalRefresh();

    void signalContacts(UserRecord[] records, short s);

    void signalMessages(Message2[] resources, short s);

    void signalMessage(Message2 resource, short s);

    void signalEntry(String str, String str2, String str3, long j, byte[] data, byte b);

    void signalDone();

    void signalNameCode(String str, short s);

    void signalFileNameCode(UserRecord userRecord, String str, short s);

    void signalFileCodes(UserRecord[] records, short s);

    void signalLoggedOut();

    void signalBatch(ListEntry[] entries);

    void signalIdFiles(long j, UserRecord[] records);

    void signalIdFile(long j, UserRecord userRecord, short s);

    void signalNameId(String str, long j);

    /**
     * The room request, rejection and acceptance callbacks identify a room by a string and a long
     * plus a short code; the leave callback omits the code.
     */
    void signalRoomMessage(long j, String str, String str2, short s);

    void signalIdCode(long j, short s);

    void signalRoomRequest(String str, long j, short s);

    void signalRoomRejected(String str, long j, short s);

    void signalRoomAccepted(String str, long j, short s);

    void signalRoomLeft(String str, long j);

    void signalNameIdTextCodeAlt(String str, long j, String str2, short s);

    void signalFileCodesThird(UserRecord[] records, short s);

    void signalFileList(UserRecord[] records);

    void signalIndexMarkers(int i, Banner[] styles);

    void signalWidgets(Record[] items);

    void signalIdWidgets(long j, Record[] items);

    void signalPeersTrackers(String str, String str2, AnsiCode[] codes, MediaItem[] media);

    void signalPeer(AnsiCode ansiCode);

    void signalPeerAlt(AnsiCode ansiCode);

    void signalIndex(int i);

    void signalPeerThird(AnsiCode ansiCode);

    void signalPeerFourth(AnsiCode ansiCode);

    void signalPeers(AnsiCode[] codes);

    void signalIdPeers(long j, AnsiCode[] codes);

    void signalIndexPair(int i, int i2);

    void signalNameCodeResources(String str, short s, Message2[] resources);

    void signalNameCodeB(String str, short s);

    void signalNameB(String str);

    /**
     * The invite, rematch, start and end callbacks each pass a string with an int, the cancel
     * callback passes only the string, and signalGameMoves carries two int arrays.
     */
    void signalGameInvite(String str, int i);

    void signalNameIndexB(String str, int i);

    void signalGameInviteCancelled(String str);

    void signalNameIndexC(String str, int i);

    void signalRematch(String str, int i);

    void signalGameStarted(String str, int i);

    void signalGameEnded(String str, int i);

    void signalGameMoves(String str, int[] firstValues, int[] secondValues);

    /**
     * These three callbacks each deliver a keys array and a values array.
     */
    void signalNameLists(String[] keys, String[] values);

    void signalNameListsB(String[] keys, String[] values);

    void signalNameListsC(String[] keys, String[] values);

    void signalResourcesName(Message2[] resources, String str);

    void signalEnd();

    void signalNameData(String str, byte[] data);

    void signalPeerFifth(AnsiCode ansiCode);

    void signalPeersB(AnsiCode[] codes);

    void signalIdPeersB(long j, AnsiCode[] codes);

    void signalPeerRange(AnsiCode ansiCode, long j, long j2);

    /**
     * Reports progress for an id and a name through an Entry object.
     */
    void signalIdNameProgress(long j, String str, Entry entry);

    void signalNameD(String str);

    void signalHalt();

    /**
     * Hands over account records in a single array.
     */
    void signalObservers(AccountRecord[] accounts);

    void signalIdle();

    void signalNameIdD(String str, long j);

    void signalSync();

    void signalIdName(long j, String str);

    void signalPing();

    void signalNameNameId(String str, String str2, long j);

    void signalNameE(String str);

    void signalNameFlag(String str, boolean z);

    void signalIndexB(int i);

    void signalIndexPairB(int i, int i2);

    void signalFilesB(UserRecord[] records);

    void signalLoad();

    void signalNameCodeId(String str, short s, long j);

    void signalNameF(String str);

    void signalNameG(String str);

    void signalNameH(String str);

    void signalNameCodeIdB(String str, short s, long j);

    void signalId(long j);

    void signalClose();

    void signalIdB(long j);

    void signalNameCodeIdC(String str, short s, long j);

    void signalNameI(String str);
}
