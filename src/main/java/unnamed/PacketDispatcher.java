package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Item;

/**
 * Reads packets from an input stream and dispatches them to the listener on a
 * dedicated thread
 */
final class PacketDispatcher implements Runnable {

	private PacketReader reader;

	public PacketListener listener;

	private volatile boolean stopped = false;

	public PacketDispatcher(InputStream is) {
		this.reader = new PacketReader(is);
		stopped = false;
		new Thread(this).start();
	}

	public final void run() {
		int failCount = 10;
		while (!stopped) {
			Packet t1 = null;
			try {
				t1 = (reader == null) ? null : reader.read();
				if (t1 == null) {
					failCount--;
					if (failCount <= 0) {
						stopped = true;
						if (AppController.getInstance().ready) {
							AppController.getInstance().disconnect();
						}
					} else {
						try {
							Thread.sleep(3000);
						} catch (Throwable th) {
						}
					}
				} else {
					failCount = 10;
				}
			} catch (Throwable t) {
				failCount--;
				if (failCount <= 0) {
					stopped = true;
					if (AppController.getInstance().ready) {
						AppController.getInstance().disconnect();
					}
				} else {
					try {
						Thread.sleep(1000);
					} catch (Throwable th) {
					}
				}
				t1 = null;
			}
			dispatch(t1);
		}
	}

	private void dispatch(Packet p) {
		if (p == null || listener == null) {
			return;
		}
		try {
			short code = (short) p.type;
			switch (code) {
			case 0: {
				byte[] m6 = p.getBytes((short) 0);
				int length = Command2.toUnsigned(m6[0]);
				String title = p.getString((short) 8);
				String file = p.getString((short) 7);
				listener.signalNameIndexText(file, length, title);
				break;
			}
			case 1: {
				byte[] token = p.getBytes((short) 11);
				byte[] data = p.getBytes((short) 1);
				AppController.getInstance().setToken(token);
				listener.signalData(data);
				break;
			}
			case 2:
				listener.signalRefresh();
				break;
			case 5:
				break;
			case 6: {
				byte[] flagBuf = p.getBytes((short) 53);
				byte flag7 = 0;
				if (flagBuf != null) {
					flag7 = flagBuf[0];
				}
				int cnt7 = p.countOf((short) 7);
				Message2[] files7 = null;
				if (cnt7 > 0) {
					files7 = new Message2[cnt7];
					int pos7 = p.findFirst((short) 7, 0);
					boolean done7 = false;
					int i7 = 0;
					while (!done7) {
						files7[i7] = new Message2();
						int prev7 = pos7;
						pos7 = p.findNext((short) 7, prev7);
						if (pos7 < 0) {
							done7 = true;
						}
						String f7 = p.getString(prev7);
						String text7 = p.getStringIn((short) 8, prev7, pos7);
						long ts7 = p.getLongIn((short) 9, prev7, pos7, 0L);
						if (f7.toLowerCase().equals("ola".toLowerCase())) {
							// a "LOCK <number> <name>" message ends the whole batch
							String[] subparts = Codec.split(text7, " ", 3);
							if (subparts != null && subparts.length == 3) {
								if (subparts[0].toLowerCase().equals(
										"LOCK".toLowerCase())) {
									try {
										long num7 = Long.parseLong(subparts[1]);
										if (listener != null) {
											listener.signalNameLong(
													subparts[2], num7);
										}
										return;
									} catch (Exception e2) {
									}
								}
							}
						} else if (f7.length() <= 3) {
							String[] subparts = Codec.split(text7, "|", 2);
							if (subparts != null && subparts.length == 2) {
								MediaItem[] rec1 = Codec
										.extractMedia(subparts[1], null, true);
								if (rec1 != null && rec1.length > 0) {
									text7 = subparts[0];
									files7[i7].setRecipients(rec1);
								}
							}
						}
						MediaItem[] rec = Codec
								.extractMedia(text7, null, true);
						if (rec != null) {
							MediaItem[] recom = files7[i7].getRecipients();
							if (recom != null) {
								MediaItem[] tmp = new MediaItem[rec.length
										+ recom.length];
								System.arraycopy(recom, 0, tmp, 0, recom.length);
								System.arraycopy(rec, 0, tmp, recom.length,
										rec.length);
								rec = tmp;
							}
							files7[i7].setRecipients(rec);
						}
						files7[i7].setSenderId(f7);
						files7[i7].setTime(ts7);
						files7[i7].setMessageText(text7);
						i7++;
					}
				}
				listener.signalMessages(files7, flag7);
				break;
			}
			case 7:
				handleConfig(p);
				break;
			case 8:
				handleUpdate(p);
				break;
			case 9:
				handleSync(p);
				break;
			case 10:
				handleQueue(p);
				break;
			case 11: {
				String nc0 = p.getString((short) 22);
				String name0 = p.getString((short) 7);
				String to0 = p.getString((short) 4);
				if (to0 == null) {
					to0 = Strings.get().defaultSender;
				}
				byte[] ts0B = p.getBytes((short) 58);
				long ts0 = 0;
				if (ts0B != null) {
					ts0 = Command2.toLong(ts0B);
				}
				byte[] code0B = p.getBytes((short) 23);
				byte code0 = 0;
				byte[] rid0B = p.getBytes((short) 219);
				if (rid0B != null) {
					code0 = rid0B[0];
				}
				listener.signalEntry(name0, nc0, to0, ts0, code0B, code0);
				break;
			}
			case 12:
				listener.signalDone();
				break;
			case 14: {
				byte[] flagBuf = p.getBytes((short) 53);
				byte flag14 = 0;
				if (flagBuf != null) {
					flag14 = flagBuf[0];
				}
				String sender14 = p.getString((short) 7);
				String text14 = p.getString((short) 8);
				if (text14 == null) {
					text14 = "";
				}
				Message2 item14 = new Message2();
				if (sender14.toLowerCase().equals("ola".toLowerCase())) {
					String[] subparts = Codec.split(text14, " ", 3);
					if (subparts != null && subparts.length == 3
							&& subparts[0].toLowerCase().equals(
									"LOCK".toLowerCase())) {
						try {
							long num14 = Long.parseLong(subparts[1]);
							if (listener != null) {
								listener.signalNameLong(subparts[2], num14);
							}
							break;
						} catch (Exception e2) {
						}
					}
				} else if (sender14.length() <= 3) {
					String[] subparts = Codec.split(text14, "|", 2);
					if (subparts != null && subparts.length == 2) {
						MediaItem[] rec1 = Codec.extractMedia(subparts[1], null, true);
						if (rec1 != null && rec1.length > 0) {
							text14 = subparts[0];
							item14.setRecipients(rec1);
						}
					}
				}
				MediaItem[] rec = Codec.extractMedia(text14, null, true);
				if (rec != null) {
					MediaItem[] recom = item14.getRecipients();
					if (recom != null) {
						MediaItem[] tmp = new MediaItem[rec.length
								+ recom.length];
						System.arraycopy(recom, 0, tmp, 0, recom.length);
						System.arraycopy(rec, 0, tmp, recom.length, rec.length);
						rec = tmp;
					}
					item14.setRecipients(rec);
				}
				item14.setSenderId(sender14);
				if (text14.toLowerCase().equals("ola")) {
					text14 = "Ola!!!";
				}
				item14.setMessageText(text14);
				if (listener != null) {
					listener.signalMessage(item14, flag14);
				}
				break;
			}
			case 15: {
				byte[] flagBuf = p.getBytes((short) 53);
				byte flag15 = 0;
				if (flagBuf != null) {
					flag15 = flagBuf[0];
				}
				UserRecord chat15 = new UserRecord();
				String id15 = p.getString((short) 7);
				String alias15 = p.getString((short) 22);
				if (alias15 == null) {
					alias15 = id15;
				}
				byte[] stateBuf = p.getBytes((short) 12);
				short iconIndex = 0;
				short deviceType = 1;
				short status = 0;
				if (stateBuf != null) {
					deviceType = (short) ((stateBuf[0] & 0xf0) >> 4);
					status = (short) (stateBuf[0] & 0xf);
				}
				byte[] iconBuf = p.getBytes((short) 45);
				if (iconBuf != null) {
					iconIndex = (short) iconBuf[0];
				}
				String statusMsg = p.getString((short) 13);
				String text15 = p.getString((short) 21);
				chat15.setId(id15);
				chat15.setAlias(alias15);
				chat15.setVipIcon(iconIndex);
				chat15.setDeviceType(deviceType);
				chat15.setStatus(status);
				chat15.setStatusMsg(statusMsg);
				listener.signalFileNameCode(chat15, text15, flag15);
				break;
			}
			case 16:
				new UserRecord().setId(p.getString((short) 7));
				break;
			case 17: {
				String nm6 = p.getString((short) 21);
				byte[] codeB6 = p.getBytes((short) 53);
				byte code6 = 0;
				if (codeB6 != null) {
					code6 = codeB6[0];
				}
				listener.signalNameCode(nm6, code6);
				break;
			}
			case 18:
				p.getString((short) 21);
				break;
			case 19:
				p.getString((short) 7);
				p.getString((short) 21);
				break;
			case 20:
				p.getString((short) 21);
				p.getString((short) 26);
				break;
			case 21: {
				byte[] aux1 = p.getBytes((short) 53);
				byte code_21 = 0;
				if (aux1 != null) {
					code_21 = aux1[0];
				}
				int no_21 = p.countOf((short) 7);
				if (no_21 == 0) {
					break;
				}
				UserRecord[] chats_21 = new UserRecord[no_21];
				int i_21 = 0;
				int n1_21 = p.findFirst((short) 7, 0);
				boolean end_21 = false;
				// the status message carries over to entries without one
				String status_21 = null;
				while (!end_21) {
					int prev = n1_21;
					n1_21 = p.findNext((short) 7, prev);
					if (n1_21 <= 0) {
						end_21 = true;
					}
					byte icon_21 = 0;
					byte type_21 = 0;
					if (code_21 == 1) {
						type_21 = 2;
					}
					byte state_21 = 0;
					String nameRaw_21 = p.getString(prev);
					int posGD = p.findIn((short) 12, prev, n1_21);
					if (posGD >= 0) {
						state_21 = p.getByte(posGD, (short) 0);
						icon_21 = p.getByteIn((short) 45, prev, n1_21,
								(short) 0);
						type_21 = p.getByteIn((short) 38, prev, n1_21,
								type_21);
						status_21 = p.getStringIn((short) 13, prev, n1_21);
					}
					long ts_21 = p.getLongIn((short) 58, prev, n1_21, 0L);
					chats_21[i_21] = new UserRecord();
					chats_21[i_21].setId(nameRaw_21);
					chats_21[i_21].setVipIcon(icon_21);
					chats_21[i_21].setDeviceType(type_21);
					chats_21[i_21].setStatus(state_21);
					chats_21[i_21].setStatusMsg(status_21);
					chats_21[i_21].timestamp = ts_21;
					chats_21[i_21].setProvider(code_21);
					i_21++;
				}
				listener.signalContacts(chats_21, code_21);
				break;
			}
			case 22: {
				byte[] stateBuf = p.getBytes((short) 53);
				byte state22 = 0;
				if (stateBuf != null) {
					state22 = stateBuf[0];
				}
				AppController.getInstance().reset();
				listener.signalPriority(state22);
				break;
			}
			case 23: {
				AnsiCode[] list3 = null;
				byte[] sizeBuf1 = p.getBytes((short) 200);
				long volatileVal1 = Command2.toLong(sizeBuf1);
				int cnt2 = p.countOf((short) 7);
				if (cnt2 > 0) {
					list3 = new AnsiCode[cnt2];
					long timestamp = 0;
					int pos3 = p.findFirst((short) 30, 0);
					if (pos3 >= 0) {
						p.getString(pos3);
					}
					pos3 = p.findFirst((short) 7, 0);
					boolean up3 = false;
					for (int i3 = 0; !up3; i3++) {
						int prev = pos3;
						pos3 = p.findNext((short) 7, prev);
						if (pos3 < 0) {
							up3 = true;
						}
						list3[i3] = new AnsiCode();
						String nm3 = p.getString(prev);
						String p3 = p.getStringIn((short) 24, prev, pos3);
						timestamp = p.getLongIn((short) 15, prev, pos3,
								timestamp);
						long ts3 = p.getLongIn((short) 9, prev, pos3, 0L);
						int sz3 = p.getIntIn((short) 37, prev, pos3, 0);
						list3[i3].id = nm3;
						list3[i3].time = timestamp;
						list3[i3].setTitle(p3);
						list3[i3].timestamp = ts3;
						list3[i3].size = sz3;
					}
				}
				Navigator.getInstance().saveEntries(list3);
				listener.signalIdPeers(volatileVal1, list3);
				break;
			}
			case 25:
				AppController.getInstance().onLogout();
				listener.signalLoggedOut();
				break;
			case 26: {
				byte[] B16 = p.getBytes((short) 53);
				byte code16 = 0;
				if (B16 != null) {
					code16 = B16[0];
				}
				byte[] idB16 = p.getBytes((short) 25);
				if (idB16 != null) {
					long identifier = Command2.toLong(idB16);
					listener.signalIdCode(identifier, code16);
				}
				break;
			}
			case 27: {
				byte[] codeB11B = p.getBytes((short) 53);
				byte code11B = 0;
				if (codeB11B != null) {
					code11B = codeB11B[0];
				}
				String nr11B = p.getString((short) 7);
				byte[] idB11B = p.getBytes((short) 25);
				if (idB11B != null) {
					long id11B = Command2.toLong(idB11B);
					listener.signalRoomRequest(nr11B, id11B, code11B);
				}
				break;
			}
			case 28: {
				byte[] B12 = p.getBytes((short) 53);
				byte code12 = 0;
				if (B12 != null) {
					code12 = B12[0];
				}
				String name12 = p.getString((short) 7);
				byte[] Bid12 = p.getBytes((short) 25);
				if (Bid12 != null) {
					long id12 = Command2.toLong(Bid12);
					listener.signalRoomRejected(name12, id12, code12);
				}
				break;
			}
			case 29: {
				byte[] B29 = p.getBytes((short) 53);
				byte code29 = 0;
				if (B29 != null) {
					code29 = B29[0];
				}
				String name2 = p.getString((short) 7);
				byte[] idBuf = p.getBytes((short) 25);
				if (idBuf != null) {
					long stampId = Command2.toLong(idBuf);
					listener.signalRoomAccepted(name2, stampId, code29);
				}
				break;
			}
			case 30: {
				String n134 = p.getString((short) 7);
				byte[] b134 = p.getBytes((short) 25);
				if (b134 != null) {
					long id134 = Command2.toLong(b134);
					listener.signalRoomLeft(n134, id134);
				}
				break;
			}
			case 31: {
				byte[] B31Code = p.getBytes((short) 53);
				byte numberIdx = 0;
				if (B31Code != null) {
					numberIdx = B31Code[0];
				}
				String name31 = p.getString((short) 7);
				String code31 = p.getString((short) 8);
				byte[] longBytes31 = p.getBytes((short) 25);
				if (longBytes31 != null) {
					long la = Command2.toLong(longBytes31);
					listener.signalNameIdTextCodeAlt(name31, la, code31,
							numberIdx);
				}
				break;
			}
			case 34: {
				String name34 = p.getString((short) 7);
				byte[] data34 = p.getBytes((short) 209);
				listener.signalNameData(name34, data34);
				break;
			}
			case 35: {
				int m1 = 0;
				byte[] levelBuf = p.getBytes((short) 31);
				byte level = 3;
				if (levelBuf != null) {
					level = levelBuf[0];
				}
				int cnt5 = p.countOf((short) 29);
				if (cnt5 <= 0) {
					break;
				}
				Banner[] result = new Banner[cnt5];
				int x1 = p.findFirst((short) 29, 0);
				boolean complete = false;
				for (int i6 = 0; !complete; i6++) {
					int prev = x1;
					x1 = p.findNext((short) 29, prev);
					if (x1 < 0) {
						complete = true;
					}
					String path = p.getString(prev);
					String addr = p.getStringIn((short) 28, prev, x1);
					byte cnt = p.getByteIn((short) 70, prev, x1, (short) 1);
					m1 += cnt;
					result[i6] = new Banner();
					result[i6].setLevel(level);
					result[i6].setCount(cnt);
					result[i6].setLabel(addr);
					result[i6].setName(path);
					String adr = p.getStringIn((short) 30, prev, x1);
					if (adr != null) {
						MediaItem[] addrParsed = Codec.extractMedia(adr, null, true);
						result[i6].setAddresses(addrParsed);
					}
				}
				listener.signalIndexMarkers(m1, result);
				break;
			}
			case 37:
				handleEntries(p);
				break;
			case 39: {
				byte[] flagBuf = p.getBytes((short) 53);
				byte flag39 = 0;
				if (flagBuf != null) {
					flag39 = flagBuf[0];
				}
				String rawName = p.getString((short) 7);
				String rawTitle = p.getString((short) 24);
				Long volatileValue = null;
				byte[] sizeBuf = p.getBytes((short) 200);
				if (sizeBuf != null) {
					volatileValue = new Long(Command2.toLong(sizeBuf));
				}
				sizeBuf = p.getBytes((short) 37);
				int sizeVal = Command2.toInt(sizeBuf);
				long tsVal;
				byte[] tsBuf = p.getBytes((short) 9);
				if (tsBuf != null) {
					tsVal = Command2.toLong(tsBuf);
				} else {
					tsVal = System.currentTimeMillis();
				}
				p.getString((short) 30);
				AnsiCode se = new AnsiCode();
				se.id = rawName;
				se.setOwner(rawName);
				se.setTitle(rawTitle);
				se.extra = volatileValue;
				se.size = sizeVal;
				se.timestamp = tsVal;
				if (listener != null) {
					if (Settings.confirmDownloads) {
						listener.signalPeer(se);
					} else {
						Message2 li = new Message2();
						li.setSenderId(rawName);
						String kind;
						switch (rawTitle.charAt(1)) {
						case 'P':
							kind = Strings.get().pushLabel;
							break;
						case 'S':
							kind = Strings.get().sharedLabel;
							break;
						case 'V':
							kind = Strings.get().videoLabel;
							break;
						default:
							kind = Strings.get().fileLabel;
							break;
						}
						String text = Strings.get().fileTag + " " + kind + " "
								+ Strings.get().sizeLabel + " "
								+ (sizeVal / 1024) + "KB. "
								+ Strings.get().fileNote + " #"
								+ (char) 27 + rawTitle + "#";
						li.setMessageText(text);
						listener.signalMessage(li, flag39);
					}
				}
				break;
			}
			case 40:
				handleCounts(p);
				break;
			case 42:
				AppController.getInstance().onSyncDone();
				break;
			case 43:
				requestReload();
				break;
			case 45:
				refresh();
				break;
			case 46:
				handleRecord(p);
				break;
			case 47:
				handleOptions(p);
				break;
			case 48: {
				byte[] mode30C = p.getBytes((short) 53);
				byte id30C = 0;
				if (mode30C != null) {
					id30C = mode30C[0];
				}
				int no30C = p.countOf((short) 7);
				if (no30C > 0) {
					UserRecord[] f30C = new UserRecord[no30C];
					int i30C = 0;
					int n1 = p.findNext((short) 7, -1);
					boolean end30C = false;
					while (!end30C) {
						int prev = n1;
						n1 = p.findNext((short) 7, prev);
						if (n1 < 0) {
							end30C = true;
						}
						String nameRaw30C = p.getString(prev);
						String nameF30C = p.getStringIn((short) 22, prev, n1);
						if (nameF30C == null) {
							nameF30C = nameRaw30C;
						}
						f30C[i30C] = new UserRecord();
						f30C[i30C].setId(nameRaw30C);
						f30C[i30C].setAlias(nameF30C);
						i30C++;
					}
					listener.signalFileCodesThird(f30C, id30C);
					if (id30C == 1) {
						listener.signalFileList(f30C);
					}
				}
				break;
			}
			case 49:
				finish();
				break;
			case 54: {
				byte[] nameB30B = p.getBytes((short) 53);
				byte code30B = 0;
				if (nameB30B != null) {
					code30B = nameB30B[0];
				}
				int no30B = p.countOf((short) 7);
				if (no30B > 0) {
					UserRecord[] f30B = new UserRecord[no30B];
					int n1 = p.findFirst((short) 7, 0);
					int n2 = p.findFirst((short) 22, 0);
					for (int i30B = 0; i30B < f30B.length; i30B++) {
						String nameRaw30B = p.getString(n1);
						n1 = p.findNext((short) 7, n1);
						String nameF30B = p.getString(n2);
						if (nameF30B == null) {
							nameF30B = nameRaw30B;
						}
						n2 = p.findNext((short) 22, n2);
						f30B[i30B] = new UserRecord();
						f30B[i30B].setId(nameRaw30B);
						f30B[i30B].setAlias(nameF30B);
					}
					listener.signalFileCodes(f30B, code30B);
				}
				break;
			}
			case 67: {
				int cnt67 = p.countOf((short) 207);
				AnsiCode[] list67 = null;
				if (cnt67 > 0) {
					list67 = new AnsiCode[cnt67];
					int pos67 = p.findFirst((short) 207, 0);
					int extraPos = p.findFirst((short) 200, 0);
					boolean done67 = false;
					int i67 = 0;
					while (!done67) {
						Long extra = null;
						int prev = pos67;
						pos67 = p.findNext((short) 207, prev);
						if (pos67 < 0) {
							done67 = true;
						}
						String name67 = p.getString(prev);
						byte[] extraBuf = p.getBytes(extraPos);
						if (extraBuf != null) {
							extra = new Long(Command2.toLong(extraBuf));
						}
						extraPos = p.findNext((short) 200, extraPos);
						int level67 = p.getIntIn((short) 205, prev, pos67, 0);
						list67[i67] = new AnsiCode();
						list67[i67].name = name67;
						list67[i67].extra = extra;
						list67[i67].level = level67;
						i67++;
					}
				}
				listener.signalPeers(list67);
				break;
			}
			case 68:
				handleStatus(p);
				break;
			case 69:
				reset();
				break;
			case 70:
				handleStamp(p);
				break;
			case 71:
				handleCounters(p);
				break;
			case 72:
				handleStatusUpdate(p);
				break;
			case 73:
				handleToggle(p);
				break;
			case 74:
				handleSizes(p);
				break;
			case 81: {
				ListEntry[] batchList = null;
				int cnt0 = p.countOf((short) 100);
				if (cnt0 > 0) {
					batchList = new ListEntry[cnt0];
					int pos1 = p.findFirst((short) 100, 0);
					boolean inactive1 = false;
					for (int idx1 = 0; !inactive1; idx1++) {
						int prev = pos1;
						pos1 = p.findNext((short) 100, prev);
						if (pos1 < 0) {
							inactive1 = true;
						}
						byte[] tsBytes = p.getBytes(prev);
						long timestamp = Command2.toLong(tsBytes);
						String titleText = p.getStringIn((short) 101, prev,
								pos1);
						String subText = p.getStringIn((short) 104, prev,
								pos1);
						batchList[idx1] = new ListEntry();
						batchList[idx1].setTimestamp(timestamp);
						batchList[idx1].setTitle(titleText);
						batchList[idx1].setSubtitle(subText);
					}
				}
				listener.signalBatch(batchList);
				break;
			}
			case 83: {
				int cnt1 = p.countOf((short) 100);
				if (cnt1 > 0) {
					ListEntry[] list2 = new ListEntry[cnt1];
					int pos2 = p.findFirst((short) 100, 0);
					boolean f2 = false;
					for (int i2 = 0; !f2; i2++) {
						int prev = pos2;
						pos2 = p.findNext((short) 100, prev);
						if (pos2 < 0) {
							f2 = true;
						}
						byte[] tsBuf = p.getBytes(prev);
						long timestamp = Command2.toLong(tsBuf);
						list2[i2] = new ListEntry();
						list2[i2].setTimestamp(timestamp);
					}
				}
				break;
			}
			case 84: {
				byte[] sizeB = p.getBytes((short) 53);
				byte size = 0;
				if (sizeB != null) {
					size = sizeB[0];
				}
				byte deviceType = 0;
				byte iconIndex = 0;
				byte[] idBytes = p.getBytes((short) 100);
				if (idBytes != null) {
					long id = Command2.toLong(idBytes);
					String name = p.getString((short) 7);
					if (name == null) {
						break;
					}
					String alias = p.getString((short) 13);
					byte[] iconBuf = p.getBytes((short) 45);
					if (iconBuf != null) {
						iconIndex = iconBuf[0];
					}
					byte[] devBuf = p.getBytes((short) 38);
					if (devBuf != null) {
						deviceType = devBuf[0];
					}
					UserRecord cx = new UserRecord();
					cx.setId(name);
					cx.setStatus((short) 2);
					cx.setStatusMsg(alias);
					cx.setDeviceType(deviceType);
					cx.setVipIcon(iconIndex);
					listener.signalIdFile(id, cx, size);
				}
				break;
			}
			case 85: {
				byte[] sizeB13 = p.getBytes((short) 100);
				if (sizeB13 != null) {
					long timestamp = Command2.toLong(sizeB13);
					int cnt13 = p.countOf((short) 7);
					UserRecord[] fileB13 = null;
					if (cnt13 > 0) {
						fileB13 = new UserRecord[cnt13];
						int pos13 = p.findFirst((short) 7, 0);
						boolean fin13 = false;
						for (int i13 = 0; !fin13; i13++) {
							int prev13 = pos13;
							pos13 = p.findNext((short) 7, prev13);
							if (pos13 < 0) {
								fin13 = true;
							}
							String name13 = p.getString(prev13);
							String alias13 = p.getStringIn((short) 13, prev13,
									pos13);
							String alter13 = p.getStringIn((short) 22, prev13,
									pos13);
							if (alter13 == null) {
								alter13 = name13;
							}
							byte deviceType13 = p.getByteIn((short) 38, prev13,
									pos13, (short) 0);
							byte iconIndex13 = p.getByteIn((short) 45, prev13,
									pos13, (short) 0);
							fileB13[i13] = new UserRecord();
							fileB13[i13].setId(name13);
							fileB13[i13].setAlias(alter13);
							fileB13[i13].setVipIcon(iconIndex13);
							fileB13[i13].setDeviceType(deviceType13);
							fileB13[i13].setStatus((short) 2);
							fileB13[i13].setStatusMsg(alias13);
						}
					}
					listener.signalIdFiles(timestamp, fileB13);
				}
				break;
			}
			case 86: {
				String n14B = p.getString((short) 7);
				byte[] first = p.getBytes((short) 100);
				long ID14B = Command2.toLong(first);
				listener.signalNameId(n14B, ID14B);
				break;
			}
			case 87: {
				byte[] codeB30D = p.getBytes((short) 53);
				byte code30D = 0;
				if (codeB30D != null) {
					code30D = codeB30D[0];
				}
				long id30D = 0;
				String n30D = p.getString((short) 7);
				String desc30D = p.getString((short) 8);
				byte[] idB30D = p.getBytes((short) 100);
				if (idB30D != null) {
					id30D = Command2.toLong(idB30D);
				}
				listener.signalRoomMessage(id30D, n30D, desc30D, code30D);
				break;
			}
			case 89:
				handleLoginNotice(p);
				break;
			case 90: {
				String servers_X = p.getString((short) 84);
				if (servers_X != null) {
					String[] tokens_X = Codec.split(servers_X, "|");
					if (tokens_X != null && tokens_X.length > 0) {
						AppController.getInstance().servers = tokens_X;
					}
				}
				AppController.getInstance().updateServers();
				break;
			}
			case 93:
				handleChunk(p, 2);
				break;
			case 94:
				handleChunk(p, 1);
				break;
			case 95:
				handleVersion(p);
				break;
			case 96:
				handleHello(p);
				break;
			case 97: {
				byte[] B_IX5 = p.getBytes((short) 53);
				byte code_IX5 = 0;
				if (B_IX5 != null) {
					code_IX5 = B_IX5[0];
				}
				String temp_IX5 = p.getString((short) 83);
				if (temp_IX5 != null) {
					try {
						String[] tokens_IX5 = Codec.split(temp_IX5, "|");
						Settings.labels = new String[tokens_IX5.length / 2];
						Settings.values = new String[Settings.labels.length];
						for (int i_IX5 = 0; i_IX5 < Settings.labels.length; i_IX5++) {
							Settings.labels[i_IX5] = tokens_IX5[i_IX5 << 1];
							Settings.values[i_IX5] = tokens_IX5[(i_IX5 << 1) + 1];
						}
					} catch (Throwable x_IX5) {
					}
				}
				B_IX5 = p.getBytes((short) 9);
				long lastSync_IX5 = 0;
				if (B_IX5 != null) {
					Settings.saving = true;
					lastSync_IX5 = Command2.toLong(B_IX5);
				} else {
					Settings.saving = false;
				}
				B_IX5 = p.getBytes((short) 218);
				if (B_IX5 != null) {
					Settings.limit = Command2.toInt(B_IX5);
				}
				Settings.maxItems = p.getInt(p.findFirst((short) 216, 0),
						Settings.maxItems);
				String sig_IX5 = p.getString((short) 217);
				Settings.depth = p.getInt(p.findFirst((short) 19, 0),
						Settings.depth);
				String idName_IX5 = p.getString((short) 36);
				Settings.serverHost = p.getString((short) 28);
				try {
					String grade_IX5 = p.getString((short) 30);
					if (grade_IX5 != null) {
						MediaItem[] tracks_IX5 = Codec
								.extractMedia(grade_IX5, null, true);
						if (tracks_IX5 != null && tracks_IX5.length > 0) {
							Settings.primaryItems = tracks_IX5;
						}
					}
				} catch (Throwable xx_IX5) {
				}
				Settings.sessionToken = p.getString((short) 40);
				AppController.getInstance().sessionId = p.getString((short) 3); // kept as the password at logout (signalLoggedOut)
				temp_IX5 = p.getString((short) 41);
				if (temp_IX5 != null) {
					try {
						String[] tokens_IX5 = Codec.split(temp_IX5, "|");
						Settings.commandArgs = new String[tokens_IX5.length / 2];
						Settings.commandNames = new String[Settings.commandArgs.length];
						for (int i_IX5 = 0; i_IX5 < Settings.commandArgs.length; i_IX5++) {
							Settings.commandNames[i_IX5] = tokens_IX5[i_IX5 << 1];
							Settings.commandArgs[i_IX5] = tokens_IX5[(i_IX5 << 1) + 1];
						}
					} catch (Throwable xx_IX5) {
					}
				}
				ContactGroup[] vb_IX5 = BuddyListStore.decodeBuddies(p, null, true);
				ContactGroup[] buddies_IX5 = null;
				if (Settings.allowSkip) {
					buddies_IX5 = BuddyListStore.getInstance()
							.loadBuddies(vb_IX5);
				}
				AppController.getInstance().onConfigLoaded();
				AppController.getInstance().ready = true;
				byte[] data_IX5 = null;
				if (Settings.allowBack) {
					data_IX5 = Navigator.getInstance().getMedia(
							AppController.getInstance().userName);
				}
				boolean curator_IX5 = true;
				if (idName_IX5 == null && sig_IX5 != null) {
					curator_IX5 = false;
				}
				listener.signalGroups(buddies_IX5, data_IX5, curator_IX5,
						code_IX5);
				if (idName_IX5 != null) {
					listener.signalNameE(idName_IX5);
					listener.signalNameFlag(sig_IX5, false);
				} else {
					listener.signalNameFlag(sig_IX5, true);
				}
				if (Settings.allowRetry) {
					Preferences.getInstance();
					String url = Preferences.getUrl();
					if (url != null) {
						Ui.phoneNumber = url;
						if (Ui.networkType == 2) {
							AppController.getInstance().setStatus(
									(short) 2, (short) 0, url, (short) 0,
									true);
						}
					}
				}
				if (lastSync_IX5 > 0) {
					listener.signalId(lastSync_IX5);
				}
				break;
			}
			case 100: {
				Record[] du0 = null;
				int du1 = p.countOf((short) 207);
				if (du1 > 0) {
					du0 = new Record[du1];
					int ptr1 = p.findFirst((short) 207, 0);
					int ptr2 = p.findFirst((short) 200, 0);
					int ptr3 = p.findFirst((short) 205, 0);
					for (int k = 0; ptr1 >= 0; k++) {
						String name = p.getString(ptr1);
						byte[] dt = p.getBytes(ptr2);
						long val = Command2.toLong(dt);
						byte[] rv = p.getBytes(ptr3);
						int n = Command2.toInt(rv);
						du0[k] = new Record();
						du0[k].setName(name);
						du0[k].setTime(val);
						du0[k].setKind(n);
						ptr1 = p.findNext((short) 207, ptr1);
						ptr2 = p.findNext((short) 200, ptr2);
						ptr3 = p.findNext((short) 205, ptr3);
					}
				}
				listener.signalWidgets(du0);
				break;
			}
			case 101: {
				Record[] du5 = null;
				int du6 = p.countOf((short) 28);
				byte[] b5 = p.getBytes((short) 200);
				long val5 = Command2.toLong(b5);
				if (du6 > 0) {
					du5 = new Record[du6];
					int ptr11 = p.findFirst((short) 28, 0);
					int ptr22 = p.findFirst((short) 65, 0);
					for (int k3 = 0; ptr11 >= 0; k3++) {
						du5[k3] = new Record();
						String name3 = p.getString(ptr11);
						byte[] dt3 = p.getBytes(ptr22);
						long tt3 = Command2.toLong(dt3);
						du5[k3].setTitle(name3);
						du5[k3].setStamp(tt3);
						ptr11 = p.findNext((short) 28, ptr11);
						ptr22 = p.findNext((short) 65, ptr22);
					}
				}
				listener.signalIdWidgets(val5, du5);
				break;
			}
			case 102: {
				AnsiCode[] peers4P = null;
				MediaItem[] tracks4P = null;
				String idName4P = p.getString((short) 28);
				String code4P = p.getString((short) 29);
				int cnt4P = p.countOf((short) 23);
				if (cnt4P > 0) {
					peers4P = new AnsiCode[cnt4P];
					int pos4 = p.findFirst((short) 23, 0);
					int i4 = 0;
					while (pos4 >= 0) {
						peers4P[i4] = new AnsiCode();
						byte[] bytes4 = p.getBytes(pos4);
						peers4P[i4].setData(bytes4);
						pos4 = p.findNext((short) 23, pos4);
						i4++;
					}
				}
				String trackers = p.getString((short) 30);
				if (trackers != null) {
					String[] docs = Codec.split(trackers, "^");
					tracks4P = new MediaItem[docs.length];
					for (int i5 = 0; i5 < docs.length; i5++) {
						String[] chunk = Codec.split(docs[i5], "|", 2);
						String uri0 = chunk[0];
						String[] parts0 = Codec.split(uri0, ":", 3);
						String scheme0 = parts0[0];
						String prefix0 = null;
						if (parts0.length == 3) {
							prefix0 = parts0[1];
						}
						String rest0;
						if (parts0.length == 3) {
							rest0 = parts0[2];
						} else {
							rest0 = parts0[1];
						}
						int slash0 = rest0.indexOf(32);
						String p1 = rest0.substring(slash0 + 1);
						String p2 = rest0.substring(0, slash0);
						if (scheme0.toLowerCase().equals("wap".toLowerCase())) {
							tracks4P[i5] = new MediaItem("wap");
							tracks4P[i5].setHost(p2);
							tracks4P[i5].setPath(p1);
							tracks4P[i5].setName(prefix0);
						} else if (scheme0.toLowerCase().equals("call"
								.toLowerCase())) {
							tracks4P[i5] = new MediaItem("call");
							tracks4P[i5].setPhone(p2);
							tracks4P[i5].setPath(p1);
							tracks4P[i5].setName(prefix0);
						} else if (scheme0.toLowerCase().equals("sms"
								.toLowerCase())) {
							tracks4P[i5] = new MediaItem("sms");
							tracks4P[i5].setSmsCenter(p2);
							tracks4P[i5].setPath(p1);
							tracks4P[i5].setName(prefix0);
							String[] subparts = Codec.split(chunk[1], "#");
							String prefix = subparts[0];
							if (subparts.length > 1) {
								FormField[] fields = new FormField[subparts.length - 1];
								for (int j1 = 1; j1 < subparts.length; j1++) {
									String line = subparts[j1];
									String[] ids = Codec.split(line, "|");
									String name0 = ids[0];
									int code0 = Integer.parseInt(ids[1]);
									Item item0 = ItemFactory.create(code0);
									item0.setLabel(name0);
									fields[j1 - 1] = new FormField();
									fields[j1 - 1].setItem(item0);
									if (ids.length > 2) {
										String[] lab1 = new String[(ids.length - 2) / 2];
										String[] val1 = new String[(ids.length - 2) / 2];
										int k1 = 0;
										for (int l1 = 2; l1 < ids.length; l1++) {
											lab1[k1] = ids[l1];
											l1++;
											val1[k1] = ids[l1];
											k1++;
										}
										fields[j1 - 1].setLabels(lab1);
										fields[j1 - 1].setValues(val1);
									}
								}
								tracks4P[i5].setPrefix(prefix);
								tracks4P[i5].setFields(fields);
							}
						}
					}
				}
				listener.signalPeersTrackers(idName4P, code4P, peers4P,
						tracks4P);
				break;
			}
			case 103: {
				String nameC = p.getString((short) 7);
				byte code1C = 0;
				if (nameC != null) {
					nameC = nameC.toLowerCase();
					if (p.countOf((short) 67) <= 0) {
						try {
							byte[] textC = nameC.getBytes("UTF-8");
							if (textC == null || textC.length == 0) {
								textC = nameC.getBytes();
							}
							p.setBytes((short) 67, textC);
						} catch (Throwable th) {
						}
					}
				}
				byte[] code2C = p.getBytes((short) 66);
				if (code2C != null) {
					code1C = code2C[0];
				}
				short code4C = (short) (code1C & 0x7f);
				if (code4C == 2 || code4C == 3) {
					listener.signalNameCodeResources(nameC, code4C,
							(Message2[]) null);
					break;
				}
				int cnt5C = p.countOf((short) 8);
				Message2[] files4C = null;
				if (cnt5C > 0) {
					files4C = new Message2[cnt5C];
					int i = 0;
					// the message time carries over to messages without one
					long times0C = 0;
					int n5C = p.findNext((short) 67, -1);
					boolean end6C = false;
					while (!end6C) {
						int prev = n5C;
						n5C = p.findNext((short) 67, prev);
						if (n5C < 0) {
							end6C = true;
						}
						String f1C = p.getString(prev).toLowerCase();
						int n1 = p.findNext((short) 8, prev);
						int n2 = p.findNext((short) 72, prev);
						boolean ended = false;
						while (!ended) {
							int n6C = n1;
							n1 = p.findIn((short) 8, n6C, n5C);
							if (n1 < 0) {
								n1 = n5C;
								ended = true;
							}
							String txt1C = p.getString(n6C);
							times0C = p.getLongIn((short) 9, n6C, n1, times0C);
							byte stat1C = p.getByteIn((short) 220, n6C, n1,
									(byte) 0);
							long del1C = 0;
							if (n2 >= 0) {
								byte[] delB1C = p.getBytes(n2);
								del1C = Command2.toLong(delB1C);
								n2 = p.findNext((short) 72, n2);
							}
							String idName0C = p.getStringIn((short) 24, n6C, n1);
							files4C[i] = new Message2();
							files4C[i].setDeliveryTime(del1C);
							files4C[i].setSenderId(f1C);
							files4C[i].setStatus(stat1C);
							files4C[i].setTime(times0C);
							if (idName0C == null) {
								String[] attr = Codec.splitPair(txt1C);
								idName0C = attr[0];
								txt1C = attr[1];
							}
							files4C[i].setMessageText(txt1C);
							files4C[i].setMediaId(idName0C);
							files4C[i].setRecipients(Codec.extractMedia(
									txt1C, null, true));
							i++;
						}
					}
					Codec.sort(files4C, new MessageTimeComparator(false));
					Settings.lastSyncTime = files4C[files4C.length - 1].getTime();
				}
				Settings.serverPath = nameC;
				if (nameC != null && nameC.charAt(0) == '#') {
					// keep the four most recent channels, newest first
					if (Settings.backHandler != null) {
						int k0C = 0;
						int cnt8C = Settings.backHandler.size();
						for (; k0C < cnt8C; k0C++) {
							String s0C = (String) Settings.backHandler.get(k0C);
							if (s0C != null && s0C.equals(nameC)) {
								Settings.backHandler.removeAt(k0C);
								Settings.backHandler.insert(s0C, 0);
								break;
							}
						}
						if (k0C >= cnt8C) {
							if (Settings.backHandler.size() >= 4) {
								Settings.backHandler.removeAt(Settings.backHandler
										.size() - 1);
							}
							Settings.backHandler.insert(nameC, 0);
						}
					} else {
						Settings.backHandler = new ObjectList(4);
						Settings.backHandler.add(nameC);
					}
					String str0C = Codec.join(Settings.backHandler);
					if (str0C != null) {
						Preferences.getInstance().saveList(str0C);
					}
				}
				listener.signalNameCodeResources(nameC, code4C, files4C);
				break;
			}
			case 104: {
				String name9B = p.getString((short) 7);
				p.getString((short) 8);
				listener.signalNameB(name9B);
				break;
			}
			case 105: {
				String name8 = p.getString((short) 7);
				byte code8 = 0;
				byte[] codeB8 = p.getBytes((short) 66);
				if (codeB8 != null) {
					code8 = codeB8[0];
				}
				listener.signalNameCodeB(name8, code8);
				break;
			}
			case 109: {
				String n138 = p.getString((short) 7);
				byte[] code138B = p.getBytes((short) 209);
				int index138 = Command2.toUnsigned(code138B[0]);
				if (index138 > 2) {
					break;
				}
				switch (Command2.toUnsigned(code138B[1])) {
				case 1:
					listener.signalGameInvite(n138, index138);
					break;
				case 2:
					listener.signalNameIndexB(n138, index138);
					break;
				case 3:
					listener.signalGameInviteCancelled(n138);
					break;
				case 4:
					listener.signalNameIndexC(n138, index138);
					break;
				case 5:
					listener.signalRematch(n138, index138);
					break;
				case 6:
					listener.signalGameStarted(n138, index138);
					break;
				case 7:
					listener.signalGameEnded(n138, index138);
					break;
				case 8: {
					int[] from = new int[2];
					int[] to = new int[2];
					from[0] = Command2.toShort(code138B[2], code138B[3]);
					from[1] = Command2.toShort(code138B[4], code138B[5]);
					to[0] = Command2.toShort(code138B[6], code138B[7]);
					to[1] = Command2.toShort(code138B[8], code138B[9]);
					listener.signalGameMoves(n138, from, to);
					break;
				}
				case 9: {
					int[] to = new int[2];
					to[0] = Command2.toShort(code138B[2], code138B[3]);
					to[1] = Command2.toShort(code138B[4], code138B[5]);
					listener.signalGameMoves(n138, null, to);
					break;
				}
				default:
					break;
				}
				break;
			}
			case 113:
				if (AppController.getInstance().waitingForMedia) {
					byte[] data = p.getBytes((short) 212);
					if (data != null) {
						long timeValue = 0;
						String name = p.getString((short) 24);
						byte[] sizeB = p.getBytes((short) 37);
						int size = Command2.toInt(sizeB);
						long ts;
						byte[] tsB = p.getBytes((short) 9);
						if (tsB != null) {
							ts = Command2.toLong(tsB);
						} else {
							ts = System.currentTimeMillis();
						}
						tsB = p.getBytes((short) 15);
						if (tsB != null) {
							timeValue = Command2.toLong(tsB);
						}
						AnsiCode entry = new AnsiCode();
						entry.time = timeValue;
						entry.setTitle(name);
						entry.timestamp = ts;
						entry.size = size;
						byte[] expireB = p.getBytes((short) 200);
						AppController.getInstance().resetMedia();
						Settings.debugMode = false;
						AppController.getInstance().waitingForMedia = false;
						if (expireB != null) {
							entry.extra = new Long(Command2.toLong(expireB));
							listener.signalPeerFourth(entry);
						} else {
							listener.signalPeerThird(entry);
						}
						AppController.getInstance().goTo(Settings.pendingTarget);
						Settings.pendingTarget = null;
						break;
					}
					byte[] chunkB123 = p.getBytes((short) 214);
					int chunkIndex = Command2
							.toShort(chunkB123[0], chunkB123[1]);
					AppController.getInstance().sendUploadChunk(chunkIndex);
				}
				break;
			case 114:
				handleChunk(p, 0);
				break;
			case 115: {
				byte[] chunkB = p.getBytes((short) 214);
				int id31B = Command2.toShort(chunkB[0], chunkB[1]);
				if (AppController.getInstance().expectedMediaId != id31B) {
					break;
				}
				byte[] mediaB = p.getBytes((short) 213);
				if (mediaB != null) {
					AppController.getInstance().chunkTotal = Command2
							.toShort(mediaB);
					if (AppController.getInstance().chunkTotal <= 0) {
						AppController.getInstance().chunkTotal = 1;
					}
					byte[] mediaB31B = p.getBytes((short) 37);
					int total31B = Command2.toInt(mediaB31B);
					Settings.fontData = new byte[total31B];
				}
				int totalChunks = AppController.getInstance().chunkTotal;
				byte[] bufferB31B = p.getBytes((short) 23);
				System.arraycopy(bufferB31B, 0, Settings.fontData,
						Settings.itemCount, bufferB31B.length);
				Settings.itemCount += bufferB31B.length;
				if (id31B >= (totalChunks - 1)) {
					if (listener != null) {
						listener.signalChunk(Settings.limit, Settings.fontData);
						Settings.fontData = null;
					}
				} else {
					AppController.getInstance().requestChunk(id31B);
				}
				break;
			}
			case 116:
				handleBookmarks(p);
				break;
			case 117:
				handleTextList(p);
				break;
			case 123:
				handleDelete(p);
				break;
			case 124:
				handleIndexTable(p);
				break;
			case 125:
				handleNavigate(p);
				break;
			case 151: {
				byte[] code0X = p.getBytes((short) 11);
				AppController.getInstance().setToken(code0X);
				AppController.getInstance().onStart();
				break;
			}
			case 152:
				AppController.getInstance().ready = true;
				AppController.getInstance().onReady();
				try {
					Preferences.getInstance();
					String url = Preferences.getUrl();
					if (url == null) {
						break;
					}
					Ui.phoneNumber = url;
					if (Ui.networkType != 2) {
						break;
					}
					AppController.getInstance().setStatus((short) 2,
							(short) 0, url, (short) 0, true);
				} catch (Throwable ux) {
				}
				break;
			default:
				break;
			}
		} catch (Throwable th) {
		}
	}

	private void handleBookmarks(Packet p) {
		byte[] tag = p.getBytes((short) 31);
		byte type = tag[0];
		try {
			int count = p.countOf((short) 29);
			String[] labels = null;
			String[] values = null;
			if (count > 0) {
				int start = 0;
				if (type == 0) {
					Preferences.getInstance();
					if (Preferences.hasBookmarks()) {
						start = 1;
						labels = new String[count + 1];
						values = new String[count + 1];
						labels[0] = Strings.get().bookmarkLabel;
						values[0] = "bookmark";
					} else {
						labels = new String[count];
						values = new String[count];
					}
				} else {
					labels = new String[count];
					values = new String[count];
				}
				int n0 = 0;
				int n1 = 0;
				for (int i = start; i < labels.length; i++) {
					n0 = p.findNext((short) 29, n0);
					n1 = p.findNext((short) 30, n1);
					labels[i] = p.getString(n0);
					values[i] = p.getString(n1);
				}
			}
			if (listener == null) {
				return;
			}
			if (Settings.menuHandler == null) {
				Settings.menuHandler = new ObjectList(5);
			}
			if (Settings.menuHandler.size() >= 5) {
				Settings.menuHandler.removeAt(0);
			}
			LookupTable entry = new LookupTable();
			entry.setFlags(type);
			entry.setKeys(labels);
			entry.setValues(values);
			entry.setName(Settings.titleText);
			entry.setId(System.currentTimeMillis());
			Settings.menuHandler.add(entry);
			switch (type) {
			case 0:
				listener.signalNameLists(labels, values);
				break;
			case 1:
				listener.signalNameListsB(labels, values);
				break;
			default:
				listener.signalNameListsC(labels, values);
				break;
			}
		} catch (Throwable t) {
			if (listener != null) {
				switch (type) {
				case 0:
					listener.signalNameLists((String[]) null, (String[]) null);
					break;
				case 1:
					listener.signalNameListsB(null, null);
					break;
				default:
					listener.signalNameListsC(null, null);
					break;
				}
			}
			return;
		}
	}

	private void handleTextList(Packet p) {
		try {
			String whole = p.getString((short) 8);
			if (whole != null) {
				String[] lines = Codec.split(whole, "\n", -1);
				if (lines != null && lines.length > 0) {
					Settings.footerText = lines[0];
					Message2[] items = new Message2[lines.length];
					for (int i = 0; i < items.length; i++) {
						items[i] = new Message2();
						items[i].setMessageText(lines[i]);
					}
					if (listener != null) {
						listener.signalResourcesName(items, Settings.titleText);
						return;
					}
				}
			}
		} catch (Throwable th7) {
		}
		if (listener != null) {
			listener.signalResourcesName(null, Settings.titleText);
		}
	}

	public final void close() {
		stopped = true;
		if (reader != null) {
			reader.close();
			reader = null;
		}
	}

	/**
	 * Collects a chunked download; kind 0, 1 or 2 selects how the finished
	 * entry is delivered and how further chunks are requested.
	 */
	private void handleChunk(Packet p, int kind) {
		if (AppController.getInstance().downloading) {
			byte[] chunkBuf = p.getBytes((short) 214);
			int chunkId = Command2.toShort(chunkBuf[0], chunkBuf[1]);
			int size = 0;
			if (AppController.getInstance().downloadChunkId == chunkId) {
				byte[] totalBuf = p.getBytes((short) 213);
				if (totalBuf != null) {
					AppController.getInstance().downloadChunkTotal = Command2
							.toShort(totalBuf);
					if (AppController.getInstance().downloadChunkTotal <= 0) {
						AppController.getInstance().downloadChunkTotal = 1;
					}
					byte[] sizeBuf = p.getBytes((short) 37);
					size = Command2.toInt(sizeBuf);
					Settings.downloadData = new byte[size];
					Settings.downloadSize = size;
					Settings.downloadStart = 0L;
					Settings.downloadEnd = 0L;
					p.getString((short) 27);
					String title = p.getString((short) 24);
					Settings.downloadSender = p.getString((short) 7);
					if (title != null) {
						Settings.downloadTitle = title;
					} else if (kind == 2) {
						Settings.downloadTitle = null;
					}
					byte[] startBuf = p.getBytes((short) 16);
					if (startBuf != null) {
						Settings.downloadStart = Command2.toLong(startBuf);
					}
					byte[] endBuf = p.getBytes((short) 18);
					if (endBuf != null) {
						Settings.downloadEnd = Command2.toLong(endBuf);
					}
				}
				int total = AppController.getInstance().downloadChunkTotal;
				byte[] data = p.getBytes((short) 23);
				System.arraycopy(data, 0, Settings.downloadData,
						Settings.downloadOffset, data.length);
				Settings.downloadOffset += data.length;
				if (chunkId >= total - 1) {
					AppController.getInstance().downloading = false;
					if (listener != null) {
						listener.signalIndexPair(
								AppController.getInstance().downloadChunkTotal,
								AppController.getInstance().downloadChunkTotal);
						AnsiCode entry = new AnsiCode();
						entry.isOwn = false;
						entry.time = Settings.downloadTime;
						entry.setTitle(Settings.downloadTitle);
						if (Settings.downloadTitle != null) {
							entry.path = Settings.downloadTitle;
						} else {
							entry.path = "null";
						}
						entry.setData(Settings.downloadData);
						Settings.debugMode = false;
						try {
							if (kind == 1
									&& Settings.downloadSender != null
									&& Settings.downloadSender.toLowerCase()
											.equals(AppController
													.getInstance().userName)) {
								entry.isOwn = true;
								entry.setTitle(Settings.downloadSender);
								Ui.hideProgress();
								Ui.showProgress(Strings.get().savingText);
								Navigator.getInstance().saveEntry(entry);
								Ui.hideProgress();
							}
						} catch (Throwable t) {
						}
						if (Settings.autoSave && kind != 1) {
							try {
								Ui.hideProgress();
								Ui.showProgress(Strings.get().savingText);
								Navigator.getInstance().saveEntry(entry);
								Ui.hideProgress();
							} catch (Throwable t) {
							}
						}
						entry.setTitle(Settings.downloadTitle);
						if (kind == 0) {
							listener.signalPeerAlt(entry);
						} else if (kind == 1) {
							listener.signalPeerFifth(entry);
						} else {
							listener.signalPeerRange(entry,
									Settings.downloadStart, Settings.downloadEnd);
						}
						Settings.downloadData = null;
						return;
					}
				} else if (chunkId == 0 && size >= 102400) {
					if (listener != null) {
						if (kind == 0) {
							listener.signalIndex(size);
							return;
						}
						if (kind != 1) {
							AppController.getInstance().requestFileChunk(0);
							return;
						}
					}
				} else {
					if (kind == 0) {
						AppController.getInstance().requestMediaChunk(chunkId);
						return;
					}
					if (kind == 1) {
						AppController.getInstance().requestAvatarChunk(chunkId);
						return;
					}
					AppController.getInstance().requestFileChunk(chunkId);
				}
			}
		}
	}

	private void handleEntries(Packet p) {
		int cnt = p.countOf((short) 207);
		AnsiCode[] list = null;
		if (cnt > 0) {
			AnsiCode[] temp1 = new AnsiCode[cnt];
			int n0 = p.findFirst((short) 207, 0);
			int n1 = p.findFirst((short) 200, 0);
			boolean ended = false;
			int n = 0;
			for (int k = 0; !ended; k++) {
				Long extra = null;
				int prev = n0;
				n0 = p.findNext((short) 207, prev);
				if (n0 < 0) {
					ended = true;
				}
				String name = p.getString(prev);
				byte[] data = p.getBytes(n1);
				if (data != null) {
					extra = new Long(Command2.toLong(data));
				}
				n1 = p.findNext((short) 200, n1);
				int size = p.getIntIn((short) 205, prev, n0, 0);
				if (size > 0) {
					temp1[k] = new AnsiCode();
					temp1[k].name = name;
					temp1[k].extra = extra;
					temp1[k].level = size;
					n++;
				}
			}
			if (n > 0) {
				list = new AnsiCode[n];
				int j = 0;
				for (int i = 0; i < temp1.length; i++) {
					if (temp1[i] != null) {
						list[j] = temp1[i];
						j++;
					}
				}
			}
		}
		listener.signalPeersB(list);
	}

	private void handleCounts(Packet p) {
		AnsiCode[] entries = null;
		byte[] data = p.getBytes((short) 200);
		long id = Command2.toLong(data);
		int cnt = p.countOf((short) 15);
		if (cnt > 0) {
			entries = new AnsiCode[cnt];
			int pos = p.findFirst((short) 15, 0);
			int pos2 = p.findFirst((short) 27, 0);
			int pos3 = p.findFirst((short) 16, 0);
			for (int k = 0; k < cnt; k++) {
				int prev = pos;
				pos = p.findNext((short) 15, prev);
				int min = 0;
				entries[k] = new AnsiCode();
				long stamp = p.getLong(prev, 0L);
				String str = p.getString(pos2);
				int next = p.findIn((short) 205, prev, pos);
				if (next >= 0) {
					min = p.getInt(next, 0);
				}
				long dtstamp = p.getLong(pos3, 0L);
				entries[k].time = stamp;
				entries[k].path = str;
				entries[k].version = dtstamp;
				entries[k].level = min;
				pos2 = p.findNext((short) 27, pos2);
				pos3 = p.findNext((short) 16, pos3);
			}
		}
		listener.signalIdPeersB(id, entries);
	}

	private void handleRecord(Packet p) {
		String text = p.getString((short) 7);
		if (text != null) {
			listener.signalNameD(text);
			return;
		}
		byte[] idb = p.getBytes((short) 200);
		long id = Command2.toLong(idb);
		String name = p.getString((short) 207);
		Entry x = new Entry();
		long startTime = p.getLong(p.findFirst((short) 15, 0), 0L);
		String message = p.getString(p.findFirst((short) 27, 0));
		long endTime = p.getLong(p.findFirst((short) 18, 0), 0L);
		x.flags = 0;
		x.startTime = startTime;
		x.title = message;
		x.count = 0;
		x.endTime = endTime;
		listener.signalIdNameProgress(id, name, x);
	}

	private void requestReload() {
		listener.signalReset();
	}

	private void handleOptions(Packet p) {
		int count = p.countOf((short) 200);
		AccountRecord[] marks = null;
		if (count > 0) {
			marks = new AccountRecord[count];
			int n0 = p.findFirst((short) 200, 0);
			int n1 = p.findFirst((short) 207, 0);
			int n2 = p.findFirst((short) 15, 0);
			long stamp = 0;
			for (int i = 0; i < count; i++) {
				stamp = p.getLong(n0, stamp);
				String label = p.getString(n1);
				marks[i] = new AccountRecord();
				marks[i].timestamp = stamp;
				marks[i].label = label;
				int next0 = p.findNext((short) 200, n0);
				int next1 = p.findNext((short) 207, n1);
				Entry[] links = null;
				int n = p.countOf((short) 15, n0, next0);
				if (n > 0 && n2 >= 0) {
					links = new Entry[n];
					for (int k = 0; k < n; k++) {
						links[k] = new Entry();
						long startTime = p.getLong(n2, 0L);
						String title = p.getString(p.findNext((short) 27, n2));
						int count2 = p.getInt(p.findNext((short) 205, n2), 0);
						long endTime = p.getLong(p.findNext((short) 18, n2), 0L);
						int next2 = p.findNext((short) 15, n2);
						int flag = p.findIn((short) 12, n2, next2);
						links[k].flags = 0;
						if (flag >= 0) {
							links[k].flags = 1;
						}
						links[k].startTime = startTime;
						links[k].title = title;
						links[k].count = count2;
						links[k].endTime = endTime;
						n2 = next2;
					}
				}
				marks[i].entries = links;
				n0 = next0;
				n1 = next1;
			}
		}
		listener.signalObservers(marks);
	}

	private void handleDelete(Packet p) {
		String text = p.getString((short) 7);
		if (text != null) {
			byte[] b = p.getBytes((short) 17);
			long id = Command2.toLong(b);
			listener.signalNameIdD(text, id);
			return;
		}
		listener.signalClear();
	}

	private void handleIndexTable(Packet p) {
		String temp = p.getString((short) 8);
		if (temp != null) {
			try {
				String md = ";";
				String[] temp11 = Codec.split(temp, md, -1);
				if (temp11 != null) {
					Codec.ids = new int[temp11.length];
					Codec.stamps = new long[temp11.length];
					for (int ix = 0; ix < temp11.length; ix++) {
						String mix = ":";
						String[] parts = Codec.split(temp11[ix], mix, -1);
						Codec.ids[ix] = Integer.parseInt(parts[0]);
						Codec.stamps[ix] = Long.parseLong(parts[1]);
					}
					listener.signalLoad();
					return;
				}
				return;
			} catch (Throwable rx) {
				return;
			}
		}
	}

	private void handleNavigate(Packet p) {
		String name = p.getString((short) 7);
		byte status = p.getByte(p.findFirst((short) 45, 0), (byte) 0);
		long id = p.getLong(p.findFirst((short) 9, 0), 0L);
		long time = p.getLong(p.findFirst((short) 59, 0), -1L);
		if (name.toLowerCase().equals(
				AppController.getInstance().userName.toLowerCase())) {
			listener.signalIdB(id);
			return;
		}
		if (time >= 0) {
			listener.signalNameI(name);
			return;
		}
		listener.signalNameCodeIdC(name, status, id);
	}

	private static void handleConfig(Packet p) {
		String temp = p.getString((short) 8);
		String md = ";";
		String[] list = Codec.split(temp, md, -1);
		if (list != null && list.length == 6) {
			Settings.versionText = list[0];
			Settings.showAccountScreen = list[1];
			Settings.regionText = list[2];
			Settings.buildText = list[3];
			Settings.localeText = list[5];
		}
	}

	private void handleUpdate(Packet p) {
		byte[] b = p.getBytes((short) 59);
		long imei = Command2.toLong(b);
		String msisdn = p.getString((short) 8);
		listener.signalIdName(imei, msisdn);
	}

	private void refresh() {
		listener.signalSync();
	}

	private static void handleStamp(Packet p) {
		Settings.statusStamp = p.getLong(p.findFirst((short) 48, 0), 0L);
	}

	private void handleCounters(Packet p) {
		int value = p.getInt(p.findFirst((short) 19, 0), 0);
		if (value > 0) {
			listener.signalIndexB(value);
		}
		int value1 = p.getInt(p.findFirst((short) 32, 0), 0);
		int value2 = p.getInt(p.findFirst((short) 37, 0), 0);
		listener.signalIndexPairB(value1, value2);
	}

	private void reset() {
		listener.signalPing();
	}

	private void handleStatus(Packet p) {
		String time = p.getString((short) 33);
		String msisdn = p.getString((short) 47);
		long imei = p.getLong(p.findFirst((short) 48, 0), 0L);
		listener.signalNameNameId(time, msisdn, imei);
	}

	private void handleSync(Packet p) {
		int version = BuddyListStore.getInstance().getCachedVersion();
		version = p.getInt(p.findFirst((short) 39, 0), version);
		ContactGroup[] buddies = BuddyListStore.decodeBuddies(p, null, true);
		listener.signalFolderCode(buddies, (short) 0);
		BuddyListStore.getInstance().saveBuddies(buddies, version);
	}

	private void handleQueue(Packet p) {
		int cnt = p.countOf((short) 7);
		if (cnt > 0) {
			UserRecord[] list = new UserRecord[cnt];
			int n0 = p.findNext((short) 7, -1);
			int n1 = p.findNext((short) 58, -1);
			for (int k = 0; k < cnt; k++) {
				String name = p.getString(n0);
				long ts = p.getLong(n1, 0L);
				n0 = p.findNext((short) 7, n0);
				n1 = p.findNext((short) 58, n1);
				list[k] = new UserRecord();
				list[k].userId = name;
				list[k].timestamp = ts;
			}
			listener.signalFilesB(list);
		}
	}

	private void finish() {
		listener.signalEnd();
	}

	private void handleStatusUpdate(Packet p) {
		String name = p.getString((short) 7);
		byte status = p.getByte(p.findFirst((short) 45, 0), (short) 0);
		long id = p.getLong(p.findFirst((short) 9, 0), 0L);
		listener.signalNameCodeId(name, status, id);
	}

	private void handleToggle(Packet p) {
		byte status = p.getByte(p.findFirst((short) 62, 0), (short) 0);
		String name = p.getString((short) 7);
		if (status == 1) {
			listener.signalNameF(name);
			return;
		}
		listener.signalNameG(name);
	}

	private void handleSizes(Packet p) {
		String name = p.getString((short) 7);
		byte[] vector = p.getBytes((short) 45);
		if (vector != null) {
			byte code = p.getByte(p.findFirst((short) 45, 0), (short) 0);
			long id = p.getLong(p.findFirst((short) 9, 0), 0L);
			if (id > 0 && code > 0) {
				Settings.saving = true;
				listener.signalNameCodeIdB(name, code, id);
				return;
			}
			Settings.saving = false;
			return;
		}
		Settings.saving = false;
		listener.signalNameH(name);
	}

	private void handleLoginNotice(Packet p) {
		String kind = p.getString((short) 77);
		if (kind.equals("7")) {
			listener.signalNameIndexText(null, 7, null);
			return;
		}
		if (kind.equals("30")) {
			listener.signalNameIndexText(null, 30, null);
			return;
		}
		AppController.getInstance().loginKind = kind;
		String text = p.getString((short) 76);
		AppController.getInstance().loginText = text;
		String prefix = p.getString((short) 84);
		Settings.defaultAnswer = p.getString((short) 28);
		try {
			String uri = p.getString((short) 30);
			if (uri != null) {
				MediaItem[] tracks = Codec.extractMedia(uri, null, true);
				if (tracks != null && tracks.length > 0) {
					Settings.secondaryItems = tracks;
				}
			}
		} catch (Throwable th) {
		}
		AppController.getInstance().onNotice(prefix, kind, text);
	}

	private void handleHello(Packet p) {
		long time = System.currentTimeMillis();
		byte[] timeb = p.getBytes((short) 215);
		if (timeb != null) {
			time = Command2.toLong(timeb);
		}
		byte[] b = p.getBytes((short) 11);
		AppController.getInstance().setToken(b);
		AppController.getInstance().setServerTime(time);
		String url = p.getString((short) 30);
		if (url != null) {
			String otherUrl = p.getString((short) 29);
			String target = p.getString((short) 28);
			// set when the packet carries a field with tag 12
			boolean forced = false;
			if (p.fields != null) {
				for (int i = 0; i < p.fields.length; i++) {
					if (p.fields[i].tag == 12) {
						forced = true;
						break;
					}
				}
			}
			if (listener != null) {
				Ui.showProgress();
				listener.signalNewVersion(url, target, otherUrl, forced);
				return;
			}
		}
		AppController.getInstance().onFail();
	}

	private static void handleVersion(Packet p) {
		byte[] bytes = p.getBytes((short) 42);
		if (bytes != null) {
			String ver = "";
			int x1 = bytes[0] & 0xFF;
			ver += x1;
			int x2 = bytes[1] & 0xFF;
			ver += ".";
			ver += x2;
			int x3 = bytes[2] & 0xFF;
			ver += ".";
			ver += x3;
			int x4 = bytes[3] & 0xFF;
			ver += ".";
			ver += x4;
			AppController.getInstance().setVersion(ver);
			return;
		}
		AppController.getInstance().setVersion((String) null);
	}

}
