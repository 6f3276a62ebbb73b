/*
 * Converts a list of SessionSettings entries to and from a flat text of "tag=value" pairs, each
 * pair ended by the 0x1D character. serialize walks the entries in list order and writes one pair
 * per field that differs from its "unset" value, always leading each entry with tag 60. parse
 * reads that text back: every tag-60 pair opens a new entry that is appended to the same list, and
 * the pairs after it fill that entry. Both methods share the entries list, and getEntries exposes
 * it to callers.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SummaryRecord implements	Encodable
{
	/**
	 * Raw list whose elements both methods treat as SessionSettings; parse only appends to it and
	 * never clears it, so calling parse twice accumulates entries.
	 */
	private ArrayList entries;
	public SummaryRecord()
	{
	  // Starts empty, so serialize on a new record returns an empty string.
	  entries = new ArrayList ();
	}
	// Writes every entry as "tag=value" pairs, each pair terminated by the 0x1D separator.
	@Override
	public String serialize() 
	{
	  // All entries are appended into one buffer with no marker between entries; tag 60 is what
	  // separates them.
	  StringBuilder sets = new StringBuilder(); 	
      // A null list yields an empty result instead of an exception.
      if (entries != null)
      {
        for (int j = 0; j < entries.size(); j++)
        {
          // An element of any other type throws ClassCastException here, and serialize does not
          // catch it.
          SessionSettings set = (SessionSettings) entries.get(j);
          if (set.getCode() != null)
          {
            // StringBuilder.append(int) writes the tag as its decimal text, here "60", which parse
            // reads back with Integer.parseInt.
            sets.append(60);
            sets.append("=");
            sets.append(set.getCode());
            // Every pair, including the last, ends with the separator; parse's tokenizer treats it
            // only as a delimiter, so the trailing one adds no empty record.
            sets.append("\u001d");
          }
          // Slot uses -1 as its "not set" marker, so a slot of 0 is still written.
          if (set.getSlot() != -1)
          {
            sets.append(75);
            sets.append("=");
            sets.append(set.getSlot());
            sets.append("\u001d");
          }
          if (set.getCategory() != null)
          {
            sets.append(325);
            sets.append("=");
            sets.append(set.getCategory());
            sets.append("\u001d");
          }
          // Most numeric fields use 0 as "not set", so a real value of 0 is never written and is
          // not restored by parse.
          if (set.getMetric01() != 0)
          {
            sets.append(76);
            sets.append("=");
            sets.append(set.getMetric01());
            sets.append("\u001d");
          }
          if (set.getMetric02() != 0)
          {
            sets.append(77);
            sets.append("=");
            sets.append(set.getMetric02());
            sets.append("\u001d");
          }

		  // Like slot, this field and the ones for tags 81, 141 and 298 treat -1, not 0, as unset.
		  if (set.getMetric04() != -1)
          {
            sets.append(78);
            sets.append("=");
            sets.append(set.getMetric04());
            sets.append("\u001d");
          } 		  
          if (set.getMetric05() != 0)
          {
            sets.append(79);
            sets.append("=");
            sets.append(set.getMetric05());
            sets.append("\u001d");
          }
          if (set.getMetric06() != 0)
          {
            sets.append(80);
            sets.append("=");
            sets.append(set.getMetric06());
            sets.append("\u001d");
          }
          if (set.getMetric07() != -1)
          {
            sets.append(81);
            sets.append("=");
            sets.append(set.getMetric07());
            sets.append("\u001d");
          }
          if (set.getMetric09() != 0)
          {
            sets.append(82);
            sets.append("=");
            sets.append(set.getMetric09());
            sets.append("\u001d");
          }
          if (set.getMetric10() != 0)
          {
            sets.append(131);
            sets.append("=");
            sets.append(set.getMetric10());
            sets.append("\u001d");
          }
          if (set.getTitle() != null)
          {
            sets.append(140);
            sets.append("=");
            sets.append(set.getTitle());
            sets.append("\u001d");
          } 		  		  
          // Rank is written only when it is not -1; parse reads it back with Integer.parseInt
          // under the same tag 141.
          if (set.getRank() != -1)
          {
            sets.append(141);
            sets.append("=");
            sets.append(set.getRank());
            sets.append("\u001d");
          }
          if (set.getNote() != null)
          {
            sets.append(124);
            sets.append("=");
            sets.append(set.getNote());
            sets.append("\u001d");
          }
          if (set.getMetric11() != 0)
          {
            sets.append(297);
            sets.append("=");
            sets.append(set.getMetric11());
            sets.append("\u001d");
          }
          // A value of 0 here is still written as "298=0" because the skip test is -1.
          if (set.getMetric12() != -1)
          {
            sets.append(298);
            sets.append("=");
            sets.append(set.getMetric12());
            sets.append("\u001d");
          }
          if (set.getMetric13() != 0)
          {
            sets.append(299);
            sets.append("=");
            sets.append(set.getMetric13());
            sets.append("\u001d");
          }
          if (set.getMetric14() != 0)
          {
            sets.append(268);
            sets.append("=");
            sets.append(set.getMetric14());
            sets.append("\u001d");
          }
          if (set.getMetric15() != 0)
          {
            sets.append(278);
            sets.append("=");
            sets.append(set.getMetric15());
            sets.append("\u001d");
          }
          if (set.getMetric16() != 0)
          {
            sets.append(88);
            sets.append("=");
            sets.append(set.getMetric16());
            sets.append("\u001d");
          }
          if (set.getMetric18() != 0)
          {
            sets.append(280);
            sets.append("=");
            sets.append(set.getMetric18());
            sets.append("\u001d");
          }
          if (set.getMetric19() != 0)
          {
            sets.append(237);
            sets.append("=");
            sets.append(set.getMetric19());
            sets.append("\u001d");
          }
          if (set.getMetric20() != 0)
          {
            sets.append(492);
            sets.append("=");
            sets.append(set.getMetric20());
            sets.append("\u001d");
          }
          if (set.getMetric21() != 0)
          {
            sets.append(493);
            sets.append("=");
            sets.append(set.getMetric21());
            sets.append("\u001d");
          }
          if (set.getMetric22() != 0)
          {
            sets.append(494);
            sets.append("=");
            sets.append(set.getMetric22());
            sets.append("\u001d");
          }
          if (set.getMetric23() != 0)
          {
            sets.append(388);
            sets.append("=");
            sets.append(set.getMetric23());
            sets.append("\u001d");
          }
          if (set.getMetric24() != 0)
          {
            sets.append(495);
            sets.append("=");
            sets.append(set.getMetric24());
            sets.append("\u001d");
          }
          if (set.getMetric25() != 0)
          {
            sets.append(496);
            sets.append("=");
            sets.append(set.getMetric25());
            sets.append("\u001d");
          }
          if (set.getMetric26() != 0)
          {
            sets.append(89);
            sets.append("=");
            sets.append(set.getMetric26());
            sets.append("\u001d");
          }
          // Tags 8033 to 8040 map in order to the metrics with the same last two digits; parse
          // uses the same pairs.
          if (set.getMetric33() != 0)
          {
            sets.append(8033);
            sets.append("=");
            sets.append(set.getMetric33());
            sets.append("\u001d");
          }
          if (set.getMetric34() != 0)
          {
            sets.append(8034);
            sets.append("=");
            sets.append(set.getMetric34());
            sets.append("\u001d");
          }
          if (set.getMetric35() != 0)
          {
            sets.append(8035);
            sets.append("=");
            sets.append(set.getMetric35());
            sets.append("\u001d");
          }
          if (set.getMetric36() != 0)
          {
            sets.append(8036);
            sets.append("=");
            sets.append(set.getMetric36());
            sets.append("\u001d");
          }
          if (set.getMetric37() != 0)
          {
            sets.append(8037);
            sets.append("=");
            sets.append(set.getMetric37());
            sets.append("\u001d");
          }
          if (set.getMetric38() != 0)
          {
            sets.append(8038);
            sets.append("=");
            sets.append(set.getMetric38());
            sets.append("\u001d");
          }
          if (set.getMetric39() != 0)
          {
            sets.append(8039);
            sets.append("=");
            sets.append(set.getMetric39());
            sets.append("\u001d");
          }		
		  if (set.getMetric40() != 0)
          {
            sets.append(8040);
            sets.append("=");
            sets.append(set.getMetric40());
            sets.append("\u001d");
          }
         if (set.getMetric42() != 0)
         {
            sets.append(8042);
            sets.append("=");
            sets.append(set.getMetric42());
            sets.append("\u001d");
         }
         if (set.getMetric43() != 0)
         {
            sets.append(8043);
            sets.append("=");
            sets.append(set.getMetric43());
            sets.append("\u001d");
         }
		 // Tag 8044 carries getMetric17, not a metric numbered 44; parse maps 8044 back to
		 // setMetric17, so the pair round-trips.
		 if (set.getMetric17() != 0)
         {
            sets.append(8044);
            sets.append("=");
            sets.append(set.getMetric17());
            sets.append("\u001d");
         }
		 if (set.getMetric44() != 0)
         {
            sets.append(8045);
            sets.append("=");
            sets.append(set.getMetric44());
            sets.append("\u001d");
         }
		 if (set.getMetric45() != 0)
         {
            sets.append(8046);
            sets.append("=");
            sets.append(set.getMetric45());
            sets.append("\u001d");
         }
		 if (set.getMetric46() != 0)
         {
            sets.append(8047);
            sets.append("=");
            sets.append(set.getMetric46());
            sets.append("\u001d");
         }
		 if (set.getMetric47() != 0)
         {
            sets.append(8048);
            sets.append("=");
            sets.append(set.getMetric47());
            sets.append("\u001d");
         }
		 // The two text fields under tags 8049 and 8050 are skipped only when null; an empty
		 // string is written as "8049=", which parse then drops for having no value.
		 if (set.getSourceName() != null)
         {
            sets.append(8049);
            sets.append("=");
            sets.append(set.getSourceName());
            sets.append("\u001d");
         }
		 if (set.getRegion() != null)
         {
            sets.append(8050);
            sets.append("=");
            sets.append(set.getRegion());
            sets.append("\u001d");
         }
		 if (set.getMetric48() != 0)
         {
            sets.append(8051);
            sets.append("=");
            sets.append(set.getMetric48());
            sets.append("\u001d");
         }
		 if (set.getMetric49() != 0)
         {
            sets.append(8052);
            sets.append("=");
            sets.append(set.getMetric49());
            sets.append("\u001d");
         }
		 if (set.getMetric50() != 0)
         {
            sets.append(8053);
            sets.append("=");
            sets.append(set.getMetric50());
            sets.append("\u001d");
         }
		 if (set.getMetric51() != 0)
         {
            sets.append(8054);
            sets.append("=");
            sets.append(set.getMetric51());
            sets.append("\u001d");
         }
		 if (set.getMetric52() != 0)
         {
            sets.append(8615);
            sets.append("=");
            sets.append(set.getMetric52());
            sets.append("\u001d");
         }
		 if (set.getMetric53() != 0)
         {
            sets.append(8616);
            sets.append("=");
            sets.append(set.getMetric53());
            sets.append("\u001d");
         }
		 if (set.getMetric54() != 0)
         {
            sets.append(8617);
            sets.append("=");
            sets.append(set.getMetric54());
            sets.append("\u001d");
         }
		 if (set.getMetric55() != 0)
         {
            sets.append(8618);
            sets.append("=");
            sets.append(set.getMetric55());
            sets.append("\u001d");
         }
		 if (set.getMetric56() != 0)
         {
            sets.append(8619);
            sets.append("=");
            sets.append(set.getMetric56());
            sets.append("\u001d");
         }
		 // Tag 1326 is written between the 8619 and 8622 pairs; parse keys only on the tag, so the
		 // order of pairs after tag 60 does not matter.
		 if (set.getOwner() != null)
         {
            sets.append(1326);
            sets.append("=");
            sets.append(set.getOwner());
            sets.append("\u001d");
         }
		 if (set.getMetric57() != 0)
         {
            sets.append(8622);
            sets.append("=");
            sets.append(set.getMetric57());
            sets.append("\u001d");
         }
		 if (set.getMetric58() != 0)
         {
            sets.append(8623);
            sets.append("=");
            sets.append(set.getMetric58());
            sets.append("\u001d");
         }
		 if (set.getMetric59() != 0)
         {
            sets.append(8624);
            sets.append("=");
            sets.append(set.getMetric59());
            sets.append("\u001d");
         }
		 if (set.getMetric60() != 0)
         {
            sets.append(8625);
            sets.append("=");
            sets.append(set.getMetric60());
            sets.append("\u001d");
         }
		 if (set.getMetric61() != 0)
         {
            sets.append(8628);
            sets.append("=");
            sets.append(set.getMetric61());
            sets.append("\u001d");
         }
		 // Tags 1095 to 1097 hold metrics 62 to 64 on both the write and the read side.
		 if (set.getMetric62() != 0)
         {
            sets.append(1095);
            sets.append("=");
            sets.append(set.getMetric62());
            sets.append("\u001d");
         }
		 if (set.getMetric63() != 0)
         {
            sets.append(1096);
            sets.append("=");
            sets.append(set.getMetric63());
            sets.append("\u001d");
         }
		 if (set.getMetric64() != 0)
         {
            sets.append(1097);
            sets.append("=");
            sets.append(set.getMetric64());
            sets.append("\u001d");
         }
		 // 7625 is the last pair written for each entry, before the loop moves to the next
		 // element.
		 if (set.getMetric65() != 0)
         {
            sets.append(7625);
            sets.append("=");
            sets.append(set.getMetric65());
            sets.append("\u001d");
         }
       }
     }
     // Returns "" when there are no entries; text values are written as they are, so a value
     // containing 0x1D or "=" changes how parse splits it.
     return sets.toString(); 	
    } 
	// Reads "tag=value" pairs; tag 60 starts a new entry that collects the following tags.
	public void parse(String src) 
  {		
    // StringTokenizer drops empty tokens, so doubled separators are skipped, and an empty or
    // separator-only input adds nothing.
    StringTokenizer records = new StringTokenizer(src, "\u001d"); 		 
    // Placeholder that receives any pairs appearing before the first tag 60; it is never added to
    // entries, so those values are discarded.
    SessionSettings set = new SessionSettings();		 

			
    while (records.hasMoreTokens())
    {
      String rec = null;
      try
      {
        // Each record is handled inside its own try, so one bad pair is logged and the loop moves
        // to the next.
        rec = records.nextToken();
        StringTokenizer flds = new StringTokenizer(rec, "=");
        // Everything before the first "=" must be an integer tag; "abc=1" throws
        // NumberFormatException and that record is skipped.
        int fld = Integer.parseInt(flds.nextToken().trim());
        String value = null;
        if (flds.hasMoreElements())
        {
          // Only the second "=" token is kept, so "124=a=b" stores "a"; surrounding spaces are
          // trimmed.
          value = flds.nextToken().trim();
        }
        // A record with no value, such as "60=", is skipped entirely, so a "60=" does not start a
        // new entry and the pairs after it go to the previous one.
        if (value == null)
        {
          continue;
        }
        // Tags with no matching case fall through the switch and are ignored without logging.
        switch (fld)
        {
          case 60:
            // The new entry is added to the list before its fields are set, and later pairs change
            // it through the same reference.
            set = new SessionSettings();
            entries.add(set);
            set.setCode(value);
            break;

          case 75:
            // A non-integer slot throws, which is logged; the entry stays in the list with its
            // slot unchanged.
            set.setSlot(Integer.parseInt(value));
            break;

          case 76:
            set.setMetric01(Double.parseDouble(value));
            break;

          case 77:
            set.setMetric02(Double.parseDouble(value));
            break;

          case 78:
            set.setMetric04(Double.parseDouble(value));
            break;
          case 79:
            set.setMetric05(Double.parseDouble(value));
            break;
          case 80:
            set.setMetric06(Double.parseDouble(value));
            break;

          case 81:
            set.setMetric07(Double.parseDouble(value));
            break;

          case 82:
            set.setMetric09(Double.parseDouble(value));
            break;

          case 88:
            set.setMetric16(Double.parseDouble(value));
            break;

          case 89:
            set.setMetric26(Double.parseDouble(value));
            break;

          // Text tags such as 124, 140, 325, 1209 and 1326 keep the trimmed value as it is, with
          // no parsing.
          case 124:
            set.setNote(value);
            break;

          case 131:
            set.setMetric10(Double.parseDouble(value));
            break;

          case 140:
            set.setTitle(value);
            break;

          case 141:
            set.setRank(Integer.parseInt(value));
            break;

          case 237:
            set.setMetric19(Double.parseDouble(value));
            break;

          case 268:
            set.setMetric14(Double.parseDouble(value));
            break;

          case 278:
            set.setMetric15(Double.parseDouble(value));
            break;

          case 280:
            set.setMetric18(Double.parseDouble(value));
            break;

          case 297:
            set.setMetric11(Double.parseDouble(value));
            break;

          case 298:
            set.setMetric12(Double.parseDouble(value));
            break;

          case 299:
            set.setMetric13(Double.parseDouble(value));
            break;

          case 325:
            set.setCategory(value);
            break;

          // Several tags read here, for example 348, 519, 520, the 929 and 942–949 range, 1159,
          // 1165, 1166 and 1237, have no matching write in serialize.
          case 348:
            set.setMetric08(Double.parseDouble(value));
            break;

          case 388:
            set.setMetric23(Double.parseDouble(value));
            break;

          case 492:
            set.setMetric20(Double.parseDouble(value));
            break;

          case 493:
            set.setMetric21(Double.parseDouble(value));
            break;

          case 494:
            set.setMetric22(Double.parseDouble(value));
            break;

          case 495:
            set.setMetric24(Double.parseDouble(value));
            break;

          case 496:
            set.setMetric25(Double.parseDouble(value));
            break;

          case 519:
            set.setMetric28(Double.parseDouble(value));
            break;

          case 520:
            set.setMetric29(Double.parseDouble(value));
            break;

          // Both 496 and 522 store into setMetric25, so whichever appears later in the input wins
          // for that entry.
          case 522:
            set.setMetric25(Double.parseDouble(value));
            break;

          case 929:
            set.setMetric70(Double.parseDouble(value));
            break;

          case 942:
            set.setMetric77(Double.parseDouble(value));
            break;

          case 943:
            set.setMetric78(Double.parseDouble(value));
            break;

          case 944:
            set.setMetric79(Double.parseDouble(value));
            break;

          case 945:
            set.setMetric80(Double.parseDouble(value));
            break;

          case 946:
            set.setMetric81(Double.parseDouble(value));
            break;

          case 947:
            set.setMetric82(Double.parseDouble(value));
            break;

          case 948:
            set.setMetric83(Double.parseDouble(value));
            break;

          case 949:
            set.setMetric84(Double.parseDouble(value));
            break;

          // Description, count (1187) and unit (1209) are only read here; serialize emits no tag
          // for them.
          case 1094:
            set.setDescription(value);
            break;

          case 1095:
            set.setMetric62(Double.parseDouble(value));
            break;

          case 1096:
            set.setMetric63(Double.parseDouble(value));
            break;

          case 1097:
            set.setMetric64(Double.parseDouble(value));
            break;

          case 1159:
            set.setMetric30(Double.parseDouble(value));
            break;

          case 1165:
            set.setMetric32(Double.parseDouble(value));
            break;

          case 1166:
            set.setMetric31(Double.parseDouble(value));
            break;

          case 1187:
            // Count is parsed as an int, so a value like "2.5" throws and is logged.
            set.setCount(Integer.parseInt(value));
            break;

          case 1209:
            set.setUnit(value);
            break;

          case 1237:
            set.setMetric75(Double.parseDouble(value));
            break;

          case 1326:
            set.setOwner(value);
            break;

          case 1350:
            set.setMetric67(Double.parseDouble(value));
            break;
		
		  case 1786:
            set.setMetric66(Double.parseDouble(value));
            break;	
          case 1888:
            set.setMetric76(Double.parseDouble(value));
            break;
          case 1889:
            // Only the exact text "1" sets active to true; "true", "01" or any other value gives
            // false.
            set.setActive(value.equals("1"));
            break;

          case 7625:
            set.setMetric65(Double.parseDouble(value));
            break;

          case 8615:
            set.setMetric52(Double.parseDouble(value));
            break;

          case 8616:
            set.setMetric53(Double.parseDouble(value));
            break;

          case 8617:
            set.setMetric54(Double.parseDouble(value));
            break;

          case 8618:
            set.setMetric55(Double.parseDouble(value));
            break;

          case 8619:
            set.setMetric56(Double.parseDouble(value));
            break;

          case 8622:
            set.setMetric57(Double.parseDouble(value));
            break;

          case 8623:
            set.setMetric58(Double.parseDouble(value));
            break;

          case 8624:
            set.setMetric59(Double.parseDouble(value));
            break;

          case 8625:
            set.setMetric60(Double.parseDouble(value));
            break;

          case 8628:
            set.setMetric61(Double.parseDouble(value));
            break;

          case 8033:
            set.setMetric33(Double.parseDouble(value));
            break;
          case 8034:
            set.setMetric34(Double.parseDouble(value));
            break;
          case 8035:
            set.setMetric35(Double.parseDouble(value));
            break;
          case 8036:
            set.setMetric36(Double.parseDouble(value));
            break;
          case 8037:
            set.setMetric37(Double.parseDouble(value));
            break;
          case 8038:
            set.setMetric38(Double.parseDouble(value));
            break;
          case 8039:
            set.setMetric39(Double.parseDouble(value));
            break;
		 case 8040:
            set.setMetric40(Double.parseDouble(value));
            break;	
        case 8042:
            set.setMetric42(Double.parseDouble(value));
            break;	
        case 8043:
            set.setMetric43(Double.parseDouble(value));
            break;
		case 8044:
            // Matches the write side, which emits metric17 under 8044; the tags from 8045 to 8048
            // then step through metrics 44 to 47.
            set.setMetric17(Double.parseDouble(value));
            break;
		case 8045:
            set.setMetric44(Double.parseDouble(value));
            break;
		case 8046:
            set.setMetric45(Double.parseDouble(value));
            break;
		case 8047:
            set.setMetric46(Double.parseDouble(value));
            break;
		case 8048:
            set.setMetric47(Double.parseDouble(value));
            break;
		case 8049:
            set.setSourceName(value);
            break;
		case 8050:
            set.setRegion(value);
            break;
		case 8051:
            set.setMetric48(Double.parseDouble(value));
            break;
		case 8052:
            set.setMetric49(Double.parseDouble(value));
            break;
		case 8053:
            set.setMetric50(Double.parseDouble(value));
            break;
		case 8054:
            set.setMetric51(Double.parseDouble(value));
            break;
        }

      }
      catch (Exception e1)
      {
        // Any exception, including a parse error or a setter throwing, is logged and only that
        // record is lost; the current entry stays as it was.
        Logger.logException(e1);
      }
    }
  }
    /**
     * Returns the same list object the record uses, not a copy, so changes made through it affect
     * later calls to serialize and parse.
     */
    public ArrayList getEntries()
    {
        return entries;
    }
}
