package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class ResponseEnvelope {
    private Encodable[] items;
    private ResponseHeader header = new ResponseHeader();

    private void parseItems(String raw) {
        RecordEntry recordEntry = new RecordEntry();
        OrderMessage4 orderMessage4 = new OrderMessage4();
        StringTokenizer tokenizer = new StringTokenizer(raw.trim(), "\u001e");
        items = new Encodable[tokenizer.countTokens()];
        int index = 0;
        KeyedRecord keyedRecord;
        int requestId = this.header.getRequestId();
        switch(requestId) {
            case 1:
                switch(this.header.getResultCode()) {
                    case 1:
                    case 2:
                    case 3:
                    case 11:
                    case 28:
                    case 101:
                    case 102:
                    case 103:
                    case 128:
                        for(keyedRecord = new KeyedRecord(); tokenizer.hasMoreElements(); ++index) {
                            keyedRecord.parse((String)tokenizer.nextElement());
                            items[index] = keyedRecord;
                            keyedRecord = new KeyedRecord();
                        }
                        break;
                    default:
                        return;
                }
                break;
            case 2:
                switch(this.header.getResultCode()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        for(TaggedMessage2 taggedMessage = new TaggedMessage2(); tokenizer.hasMoreElements(); ++index) {
                            taggedMessage.parse((String)tokenizer.nextElement());
                            items[index] = taggedMessage;
                            taggedMessage = new TaggedMessage2();
                        }
                        break;
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                        OrderMessage3 orderMessage3 = new OrderMessage3();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            orderMessage3.decode((String)tokenizer.nextElement());
                        }
                        items[0] = orderMessage3;
                        break;
                    case 105:
                        keyedRecord = new KeyedRecord();
                        while(tokenizer.hasMoreElements()) {
                            keyedRecord.parse((String)tokenizer.nextElement());
                            items[index] = keyedRecord;
                            index++;
                            keyedRecord = new KeyedRecord();
                        }
                        break;
                    default:
                        return;
                }
                break;
            case 3:
                switch(this.header.getResultCode()) {
                    case 1:
                    case 3:
                    case 11:
                    case 13:
                    case 35:
                        ExtendedMessage extendedMessage = new ExtendedMessage();
                        while(tokenizer.hasMoreElements()) {
                            extendedMessage.parse((String)tokenizer.nextElement());
                            items[index] = extendedMessage;
                            index++;
                            extendedMessage = new ExtendedMessage();
                        }
                        break;
                    case 6:
                        TextMessage textMessage = new TextMessage();
                        while(tokenizer.hasMoreElements()) {
                            textMessage.parse((String)tokenizer.nextElement());
                            items[index] = textMessage;
                            index++;
                            textMessage = new TextMessage();
                        }
                        break;
                    case 10:
                        KeyValuePair keyValuePair = new KeyValuePair();
                        while(tokenizer.hasMoreElements()) {
                            keyValuePair.deserialize((String)tokenizer.nextElement());
                            items[index] = keyValuePair;
                            index++;
                            keyValuePair = new KeyValuePair();
                        }
                        break;
                    case 12:
                        AccountRef accountRef = new AccountRef();
                        while(tokenizer.hasMoreElements()) {
                            accountRef.decode((String)tokenizer.nextElement());
                            items[index] = accountRef;
                            index++;
                            accountRef = new AccountRef();
                        }
                        break;
                    case 24:
                        OrderMessage orderMessage = new OrderMessage();
                        while(tokenizer.hasMoreElements()) {
                            orderMessage.parse((String)tokenizer.nextElement());
                            items[index] = orderMessage;
                            index++;
                            orderMessage = new OrderMessage();
                        }
                        break;
                    case 29:
                        SessionFields sessionFields = new SessionFields();
                        while(tokenizer.hasMoreElements()) {
                            sessionFields.decode((String)tokenizer.nextElement());
                            items[index] = sessionFields;
                            index++;
                            sessionFields = new SessionFields();
                        }
                        break;
                    default:
                        return;
                    case 101:
                    case 111:
                        ResultList resultList = new ResultList();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            resultList.deserialize((String)tokenizer.nextElement());
                        }
                        items[0] = resultList;
                        break;
                    case 103:
                    case 135:
                        SummaryRecord recordCodec = new SummaryRecord();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            recordCodec.parse((String)tokenizer.nextElement());
                        }
                        items[0] = recordCodec;
                        break;
                    case 106:
                        IndexedMessage indexedMessage = new IndexedMessage();
                        while(tokenizer.hasMoreElements()) {
                            indexedMessage.parse((String)tokenizer.nextElement());
                            items[index] = indexedMessage;
                            index++;
                            indexedMessage = new IndexedMessage();
                        }
                        break;
                    case 110:
                        RecordEntry entry = new RecordEntry();
                        while(tokenizer.hasMoreElements()) {
                            entry.deserialize((String)tokenizer.nextElement());
                            items[index] = entry;
                            index++;
                            entry = new RecordEntry();
                        }
                        break;
                    case 112:
                        ItemGroup itemGroup = new ItemGroup();
                        while(tokenizer.hasMoreElements()) {
                            itemGroup.decode((String)tokenizer.nextElement());
                            items[index] = itemGroup;
                            index++;
                            itemGroup = new ItemGroup();
                        }
                        break;
                    case 113:
                        AccountGroupList accountGroupList = new AccountGroupList();
                        while(tokenizer.hasMoreElements()) {
                            String item = (String)tokenizer.nextElement();
                            if(item != null) {
                                accountGroupList.parse(item);
                            }

                            this.items[0] = accountGroupList;
                        }
                        break;
                    case 124:
                        QuoteBatch quoteBatch = new QuoteBatch();
                        while(tokenizer.hasMoreElements()) {
                            String item = (String)tokenizer.nextElement();
                            if(item != null) {
                                quoteBatch.parse(item);
                            }

                            this.items[0] = quoteBatch;
                        }
                        break;
                    case 129:
                        PriceBlock priceBlock = new PriceBlock();
                        while(tokenizer.hasMoreElements()) {
                            String item = (String)tokenizer.nextElement();
                            if(item != null) {
                                priceBlock.decode(item);
                            }

                            this.items[0] = priceBlock;
                        }
                        break;
                    case 132:
                        SymbolMapping symbolMapping = new SymbolMapping();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            symbolMapping.parse((String)tokenizer.nextElement());
                        }
                        items[0] = symbolMapping;
                        break;
                    case 166:
                        PriceMessage priceMessage = new PriceMessage();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            priceMessage.parse((String)tokenizer.nextElement());
                        }
                        items[0] = priceMessage;
                        break;
                }
                break;
            case 4:
                Object line;
                switch(this.header.getResultCode()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 11:
                    case 101:
                    case 102:
                    case 103:
                        ItemList itemList = new ItemList();
                        while(tokenizer.hasMoreElements()) {
                            itemList.parse((String)tokenizer.nextElement());
                            items[index] = itemList;
                            index++;
                            itemList = new ItemList();
                        }
                        break;
                    case 13:
                        ItemRecord itemRecord = new ItemRecord();
                        while(tokenizer.hasMoreElements()) {
                            itemRecord.parse((String)tokenizer.nextElement());
                            items[index] = itemRecord;
                            index++;
                            itemRecord = new ItemRecord();
                        }
                        break;
                    case 111:
                        OrderRecord orderRecord = new OrderRecord();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            orderRecord.parse((String)tokenizer.nextElement());
                        }
                        items[0] = orderRecord;
                        break;
                    case 113:
                        itemList = new ItemList();
                        while(tokenizer.hasMoreElements()) {
                            itemList.parse((String)tokenizer.nextElement());
                            items[index] = itemList;
                            index++;
                            itemList = new ItemList();
                        }
                        break;
                    case 104:
                        TradeFill tradeFill = new TradeFill();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            tradeFill.parse((String)tokenizer.nextElement());
                        }
                        items[0] = tradeFill;
                        break;
                    case 134:
                        PositionNode positionNode = new PositionNode();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            positionNode.parse((String)tokenizer.nextElement());
                        }
                        items[0] = positionNode;
                        break;
                    default:
                    return;
                }
                break;
            case 5:
                switch(this.header.getResultCode()) {
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 14:
                        TaggedMessage taggedMessage = new TaggedMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            taggedMessage.parse((String)line);
                            items[index] = taggedMessage;
                            index++;
                            taggedMessage = new TaggedMessage();
                        }
                        break;
                    case 4:
                        OrderMessage2 orderMessage2 = new OrderMessage2();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            orderMessage2.parse((String)line);
                            items[index] = orderMessage2;
                            index++;
                            orderMessage2 = new OrderMessage2();
                        }
                        break;
                    case 13:
                    case 113:
                        PriceMessage2 priceMessage2 = new PriceMessage2();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            priceMessage2.parse((String)line);
                            items[index] = priceMessage2;
                            index++;
                            priceMessage2 = new PriceMessage2();
                        }
                        break;
                    case 32:
                        OrderDetails orderDetails = new OrderDetails();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            orderDetails.decode((String)line);
                            items[index] = orderDetails;
                            index++;
                            orderDetails = new OrderDetails();
                        }
                        break;
                    case 103:
                        ChainRecord chainRecord = new ChainRecord();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            chainRecord.parse((String)line);
                            items[index] = chainRecord;
                            index++;
                            chainRecord = new ChainRecord();
                        }
                        break;
                    case 104:
                        QuoteMessage quoteMessage = new QuoteMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            quoteMessage.parse((String)line);
                            items[index] = quoteMessage;
                            index++;
                            quoteMessage = new QuoteMessage();
                        }
                        break;
                    case 105:
                        chainRecord = new ChainRecord();
                        ChainRecord parentChainRecord = new ChainRecord();
                        int chainHeader = 0;
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            chainRecord.parse((String)line);
                            if(chainRecord.getLevel() == 1) {
                                parentChainRecord.setLevel(chainRecord.getLevel());
                            }
                            if(chainHeader == 0) {
                                chainHeader++;
                                parentChainRecord = chainRecord;
                                chainRecord = new ChainRecord();
                            } else if(chainRecord.getName() != null) {
                                recordEntry.deserialize((String)line);
                                parentChainRecord.addItem(recordEntry);
                                chainHeader++;
                                chainRecord = new ChainRecord();
                                recordEntry = new RecordEntry();
                            } else if(chainRecord.getLabel() != null) {
                                orderMessage4.parse((String)line);
                                parentChainRecord.addItem(orderMessage4);
                                chainHeader++;
                                chainRecord = new ChainRecord();
                                orderMessage4 = new OrderMessage4();
                            }
                        }
                        items[0] = parentChainRecord;
                        break;
                    case 118:
                        FlagRecord flagRecord = new FlagRecord();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            flagRecord.parse((String)line);
                            items[index] = flagRecord;
                            index++;
                            flagRecord = new FlagRecord();
                        }
                        break;
                    case 121:
                        ContractMessage contractMessage = new ContractMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            contractMessage.parse((String)line);
                            items[index] = contractMessage;
                            index++;
                            contractMessage = new ContractMessage();
                        }
                        break;
                    case 124:
                        contractMessage = new ContractMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            contractMessage.parse((String)line);
                            items[index] = contractMessage;
                            index++;
                            contractMessage = new ContractMessage();
                        }
                        break;
                    case 126:
                        contractMessage = new ContractMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            contractMessage.parse((String)line);
                            items[index] = contractMessage;
                            index++;
                            contractMessage = new ContractMessage();
                        }
                        break;
                    case 127:
                        StatusMessage statusMessage = new StatusMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            statusMessage.parse((String)line);
                            items[index] = statusMessage;
                            index++;
                            statusMessage = new StatusMessage();
                        }
                        break;
                    case 132:
                        SecurityInfo securityInfo = new SecurityInfo();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            securityInfo.decode((String)line);
                        }
                        items[0] = securityInfo;
                        break;
                    case 134:
                        contractMessage = new ContractMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            contractMessage.parse((String)line);
                            items[index] = contractMessage;
                            index++;
                            contractMessage = new ContractMessage();
                        }
                        break;
                    case 135:
                        contractMessage = new ContractMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            contractMessage.parse((String)line);
                            items[index] = contractMessage;
                            index++;
                            contractMessage = new ContractMessage();
                        }
                        break;
                    case 136:
                        contractMessage = new ContractMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            contractMessage.parse((String)line);
                            items[index] = contractMessage;
                            index++;
                            contractMessage = new ContractMessage();
                        }
                        break;
                    case 137:
                        contractMessage = new ContractMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            contractMessage.parse((String)line);
                            items[index] = contractMessage;
                            index++;
                            contractMessage = new ContractMessage();
                        }
                        break;
                    default:
                        return;
                }
                break;
            case 6:
                switch(this.header.getResultCode()) {
                    case 1:
                        ValueMessage valueMessage = new ValueMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            valueMessage.parse((String)line);
                            items[index] = valueMessage;
                            index++;
                            valueMessage = new ValueMessage();
                        }
                        break;
                    case 101:
                        valueMessage = new ValueMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            valueMessage.parse((String)line);
                            items[index] = valueMessage;
                            index++;
                            valueMessage = new ValueMessage();
                        }
                        break;
                    default:
                        return;
                }
                break;
            case 10:
                switch(this.header.getResultCode()) {
                    case 3:
                        AccountMessage accountMessage = new AccountMessage();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            accountMessage.parse((String)line);
                            items[index] = accountMessage;
                            index++;
                            accountMessage = new AccountMessage();
                        }
                        break;
                    case 4:
                        KeyValueRecord keyValueRecord = new KeyValueRecord();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            keyValueRecord.parse((String)line);
                            items[index] = keyValueRecord;
                            index++;
                            keyValueRecord = new KeyValueRecord();
                        }
                        break;
                    case 104:
                        SummaryRecord recordCodec = new SummaryRecord();
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            recordCodec.parse((String)line);
                            items[index] = recordCodec;
                            index++;
                            recordCodec = new SummaryRecord();
                        }
                        break;
                    case 121:
                        NestedMessage nestedMessage = new NestedMessage();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            nestedMessage.parse((String)line);
                        }
                        items[0] = nestedMessage;
                        break;
                    case 123:
                        PriceMessage priceMessage = new PriceMessage();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            priceMessage.parse((String)line);
                        }
                        items[0] = priceMessage;
                        break;
                    default:
                        return;
                }
                break;
            case 13:
                switch(this.header.getResultCode()) {
                    case 117:
                        NestedMessage nestedMessage = new NestedMessage();
                        items = new Encodable[1];
                        while(tokenizer.hasMoreElements()) {
                            line = (String) tokenizer.nextElement();
                            nestedMessage.parse((String)line);
                        }
                        items[0] = nestedMessage;
                        break;
                    default:
                        return;
                }
                break;
            default:
                return;
        }
    }

    public ResponseHeader getHeader() {
        return header;
    }

    public void parse(String raw) {
        try {
            StringTokenizer tokenizer = new StringTokenizer(raw.trim(), "\u0002");
            this.header.parse(tokenizer.nextToken());
            if(tokenizer.hasMoreTokens()) {
                this.parseItems(tokenizer.nextToken());
            }
        } catch (Exception e) {
            Logger.a(e);
        }
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    public void setItems(Encodable[] items) {
        this.items = items;
    }

    public String asText() {
        return this.toString();
    }

    public Encodable[] getItems() {
        return items;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.header.serialize());
        builder.append((char)2);
        if(items != null) {
            for(int index = 0; index < items.length; ++index) {
                if(items[index] != null) {
                    builder.append(items[index].encode());
                }

                if(index < items.length - 1) {
                    builder.append((char) 30);
                }
            }
        }

        builder.append("\r\n");
        return builder.toString();
    }
}
