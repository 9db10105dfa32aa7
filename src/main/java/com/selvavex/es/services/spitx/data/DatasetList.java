/*
 * Holds datasets in a hash map keyed by dataset ID and stamps each with an increasing order number
 * as it is added. readFrom builds one Dataset per JDOM element and adds it under its id attribute.
 * writeTo sets the charset on every dataset and asks each one to write itself. Iteration, index
 * lookup and writing all follow HashMap order, not that order number.
 */
package com.selvavex.es.services.spitx.data;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatasetList implements Serializable {

	protected final static Logger logCtx = LoggerFactory.getLogger(DatasetList.class);

  /**
   * Starts at -1 so the first dataset added gets order 0; it keeps counting after clear and when a
   * key is replaced.
   */
  private int lastOrder = -1;
  private Map datasetMap = null;

  public DatasetList()
  {
    datasetMap = new HashMap();
  }

  /**
   * A dataset whose ID is already present replaces the earlier one, though the counter still
   * advances.
   */
  public void addDataset(Dataset newDataset)
  {
    newDataset.setOrder(++lastOrder);
    datasetMap.put(newDataset.getId(), newDataset);
  }

  public void addDataset(String name, Dataset newDataset)
  {

    newDataset.setDataSetID(name);
    newDataset.setOrder(++lastOrder);
    datasetMap.put(name, newDataset);
  }

  /**
   * Walks the map values to the index-th one in HashMap iteration order; a negative index never
   * matches, so it returns null.
   */
  public Dataset getDataset(int index)
  {
    if (index >= size())
    {
      return null;
    }

    Collection dsColl = datasetMap.values();
    if (dsColl == null)
    {
      return null;
    }

    Iterator dsIter = dsColl.iterator();
    
    if (dsIter == null)
    {
      return null;
    }

    int i = 0;
    
    while (dsIter.hasNext())
    {
      Object object = dsIter.next();
      if (index == i)
      {
        return (Dataset) object;
      }
      i++;
    }
    return null;
  }

  public Dataset getDataset(String name)
  {
    return (Dataset) datasetMap.get(name);
  }

  public Iterator getMapIter()
  {
    return (datasetMap.entrySet()).iterator();
  }

  public int size()
  {
    return (datasetMap.size());
  }

  public void clear()
  {
    datasetMap.clear();
  }

  public void writeTo(Writer writer, String charset) throws IOException
  {
    writeTo(writer, charset, Dataset.DATASET_SAVE_NORMAL);
  }

  public void writeTo(Writer writer, String charset, short saveType) throws IOException
  {
    Iterator dsIter = getMapIter();

    while (dsIter.hasNext())
    {
      Dataset dataset = (Dataset) ((Map.Entry) dsIter.next()).getValue();
      dataset.setCharset(charset);
      dataset.writeTo(writer, saveType);
    }
  }

	/**
	 * Each list item must be a JDOM Element; the dataset's ID is set from the id attribute before
	 * readFrom parses the element, and the dataset is then stored under that ID.
	 */
	public void readFrom(List e, String value_encoding) throws Exception
	{
    String datasetID = null;
    Element datasetElem = null;
    	
		for(int i = 0; i < e.size(); i++)
		{
			datasetElem  = (Element)e.get(i);
            datasetID = datasetElem.getAttributeValue("id"); 
		
			Dataset dataset=new Dataset();
			dataset.setCharset(value_encoding);
            dataset.setDataSetID(datasetID);
            dataset.readFrom(datasetElem);
            this.addDataset(dataset.getDataSetID(), dataset);            
		}
	}
}
