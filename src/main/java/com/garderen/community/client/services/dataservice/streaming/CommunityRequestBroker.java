/*
 * Keeps one streaming HTTP GET open to the push-notification path and hands each update to
 * registered listeners. A Receiver thread reads frames, each a hex length ended by CRLF followed
 * by that many US-ASCII bytes. Each payload is split into "id:value" entries, and every value is
 * Base64-decoded. Each decoded value goes, on a two-thread dispatcher pool, to every listener
 * registered for its id and also to the default listener. The listener map and the shutdown flag
 * are static and so shared by every broker instance, while deregistration also posts to the server
 * through a data service bound to a stream configuration that initialize creates.
 */
package com.garderen.community.client.services.dataservice.streaming;

import com.garderen.community.client.services.dataservice.CommunityDataServiceFactory;
import com.garderen.community.client.services.dataservice.CommunityDataServiceIf;
import com.garderen.community.client.services.dataservice.GenericAction;
import com.garderen.community.client.services.dataservice.Response;
import com.garderen.community.client.services.dataservice.SimpleActionData;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.dataservice.internal.CommunityStreamService;
import com.garderen.community.client.services.exceptions.CCSConnectionException;
import com.garderen.community.client.systemconfig.CommunitySystemConfiguration;
import com.garderen.community.client.systemconfig.CommunitySystemConfigurationFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.util.EncodingUtil;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommunityRequestBroker  {

	/**
	 * Charset used both to turn payload bytes into text and to Base64-decode each value.
	 */
	public final static String ENC = "US-ASCII";

	private final static String COMMUNITY_SERVER_ID = 
		"communityServer1";   //Community System Id
	
	private final static String STREAM_SERVER_ID = 
		"streamServer1";   //Community stream System Id

	private ExecutorService svc = null;

	/**
	 * The lists are CopyOnWriteArrayList, so dispatch can iterate a list while another thread adds
	 * to it.
	 */
	private static  ConcurrentMap<String, List<IQueryUpdateListener>>
	                                              listeners = new ConcurrentHashMap<String, List<IQueryUpdateListener>>();
												  //externally registered listeners

	private ExecutorService dispatchers = null; //dispatching threads iterate through listeners
	private IQueryUpdateListener defLnr = new DefaultUpdateListener(); //default handler
	/**
	 * Set by shutdown() and cleared by initialize(); the Receiver loop checks it before opening
	 * each new channel.
	 */
	private static volatile boolean shutdown = false; //thread shutdown flag
	/**
	 * Set to false by openChannel when the server answers 404 with the service-status header
	 * "disabled"; after that, getInstance no longer re-initializes.
	 */
	public static volatile boolean pushServiceEnabled = true;

	static final Log logger = LogFactory.getLog(CommunityRequestBroker.class); 

	private CommunityDataServiceIf postService = null; //service used to maintain query registration state.

	/**
	 * The constructor is public, and every instance it creates starts its own Receiver thread.
	 */
	private static final CommunityRequestBroker _inst = new CommunityRequestBroker();


	public  CommunityRequestBroker(){
		initialize();
	}

	/**
	 * Stops any earlier executors with shutdownNow, which interrupts their threads, before making
	 * new ones, so calling this again does not leave a second Receiver running.
	 */
	private CommunityRequestBroker initialize(){
		logger.info("Initializing Community Request Broker Service");
        if(logger.isDebugEnabled()){
			logger.debug("shutdown flag="+shutdown);
			logger.debug("Push Notification service status flag="+pushServiceEnabled);
			logger.debug("service executor ="+svc+ "Dispatchers=" +dispatchers);
        }
		if(svc != null)
			svc.shutdownNow();

		shutdown = false; //a broker that was shut down starts again
		svc = Executors.newFixedThreadPool(1, new DaemonThreadFactory()); //service to get updates
		svc.execute(new Receiver());

		if(dispatchers != null)
			dispatchers.shutdownNow();

		//dispatchers to iterate through listeners for query
		dispatchers=Executors.newFixedThreadPool(2, new DaemonThreadFactory());

		//generate new system configuration for push notification service
		CommunitySystemConfiguration communityConfig = 
			CommunitySystemConfigurationFactory.getInstance().getConfig(COMMUNITY_SERVER_ID);

		// Derives the stream configuration from the community server's type, id, host, port and
		// security strategy, and changes only the URL path.
		CommunitySystemConfigurationFactory.getInstance().
		creatConfig(STREAM_SERVER_ID, 
				communityConfig.getSystemType(), //system type
				communityConfig.getSystemId() ,//system id 
				communityConfig.getHostname(),  //hostName
				communityConfig.getPort(), //port
				null,
				"/pushnotifications/getnotifications",//url
				communityConfig.getSecurityStrategyClass() );//security strategy


		//reuse config for the community server, only want to point to stream servlet
		CommunitySystemConfigurationFactory.getInstance().getConfig(STREAM_SERVER_ID).setOtherParams(
				communityConfig.getOtherParams());

		// Needs the stream configuration above to exist, so it must run after creatConfig.
		postService = CommunityDataServiceFactory.getInstance().
		createCommunityDataService(STREAM_SERVER_ID, "admin" , null);

		return this;
	}

	/**
	 * Re-initializes only when the broker was shut down and push is still enabled; otherwise it
	 * returns the existing instance as it is.
	 */
	public static CommunityRequestBroker getInstance(){
		//re initialize new (only) if push service is enabled;
		return (shutdown ?  ( pushServiceEnabled ?  _inst.initialize() : _inst) : _inst); 
	}

	synchronized public void setDefaultListener(IQueryUpdateListener l){
		defLnr = l;
		logger.info("Setting default listener as " + l.getClass().getName());
	}

	/**
	 * window objects can register events with the query
	 * @param ID queryID 
	 * @param listener listener
	 */
	public void registerQuery(String ID, IQueryUpdateListener listener){
        if(logger.isDebugEnabled())
			logger.debug("Registering listener " + listener.getClass().getName() + " for query "+ ID);
		//register listener for the query ID
		List<IQueryUpdateListener> e = listeners.get(ID);
		// Checks again under the lock so that two threads registering a new ID through the same
		// broker both add to one list rather than each putting its own.
		if(e == null){
			synchronized(this){
				e = listeners.get(ID);
				if(e == null){
					e = new CopyOnWriteArrayList<IQueryUpdateListener>();
					listeners.put(ID, e);
				}
			}

		}
		e.add(listener);
	}

	/**
	 * False both for an ID never registered and for one whose list is empty.
	 */
	public boolean isQueryRegistered(String ID){
		return  listeners.get(ID) != null && !listeners.get(ID).isEmpty();
	}

	/**
	 * Removes the local listeners first, then posts action=deregister with the IDs joined by
	 * commas; for example {"a","b"} gives data "a,b", and an empty array gives "".
	 */
	public void  deregisterQuery(String[] queryIds){
		SimpleActionData sad = new SimpleActionData();
		
		StringBuilder sb = new StringBuilder();
		sad.addParam("action","deregister");
		for(int i=0;i < queryIds.length;i++ ){
			String ID = queryIds[i];
			listeners.remove(ID);
			sb.append(ID);
			if(i != ( queryIds.length -1 ))
				sb.append(",");
		}
		String deRegQ = sb.toString();
		if(logger.isDebugEnabled()){
			logger.debug("Deregistering queries -> " + deRegQ );
		}
		sad.addParam("data",deRegQ);
		
		postService.execute(new GenericAction(""), sad);
	}

	/**
	 * Clears every local listener and asks the server to drop all registrations.
	 */
	public void deRegisterAllQueries(){
		SimpleActionData sad = new SimpleActionData();
		sad.addParam("action","deregisterall");
		listeners.clear();
		postService.execute(new GenericAction(""), sad);
	}

	/**
	 * Splits on "~" and then on ":"; for "q1:abc~~q2:x:y", the empty piece is skipped and "q2:x:y"
	 * has three parts and is dropped, so only q1 is dispatched. A later entry with the same id
	 * replaces an earlier one.
	 */
	void  buildAndDispatch(String data){
		Map<String, String> id2data = new HashMap<String, String>();
		String[] u = data.split("~");
		for(String s : u){
			if(s != null && s.length() > 0){
				String[] d = s.split(":");
				if(d.length == 2){
					String k = d[0];
					String v = d[1];
					id2data.put(k, v);
				}
			}
		}
		dispatch(id2data);
	}

	/**
	 * dispatch data to listeners
	 * @param id2data ids and Base64 encoded data
	 */
	void dispatch(Map<String, String> id2data ){
		Set<Map.Entry<String, String>> es = id2data.entrySet();
		Base64  enc = new Base64();
		String dec = null;
		for(Map.Entry<String, String>  se : es ){
			List<IQueryUpdateListener> l = listeners.get(se.getKey());

			try {
				dec = new String(enc.decode(se.getValue().getBytes(ENC)), ENC);
				if(logger.isDebugEnabled())
					logger.debug("Decoded data=" + dec);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(l !=null){
				for(IQueryUpdateListener listener : l ){
					doDispatch(se.getKey(), dec, listener);
				}
			}
			// The default listener receives every entry, including ids that have no registered
			// listener.
			doDispatch(se.getKey(), dec, defLnr);
		}
	}

	void doDispatch(final String  k, final String  val, 
			final IQueryUpdateListener listener){
		// Each delivery is a separate task on the two-thread pool, so two updates can reach
		// listeners in either order.
		dispatchers.execute(new Runnable(){
			public void run(){
				listener.onUpdate(k,val);
			}
		});
	}	

	/**
	 * Uses shutdown rather than shutdownNow, so dispatches already queued still run. The Receiver
	 * reads its current stream to its end and stops only at the next loop check.
	 */
	void shutdown(){
		logger.info("Shutting down Community Request Broker Services.., Push notification Service status=" +
				pushServiceEnabled);
		shutdown = true;
		if(logger.isDebugEnabled())
			logger.debug("Shutdown dispatchers");
		dispatchers.shutdown();
		if(logger.isDebugEnabled())
			logger.debug("Shutdown Connection thread");
		svc.shutdown();
	}

	/**
	 * call back class to collect data from stream
	 * this class maintains a dedicated connection 
	 *
	 */
	protected class Receiver implements Runnable{

		public void run() {
			// After a stream ends or a parse error occurs, the loop opens a fresh channel unless
			// the broker was shut down or the thread interrupted.
			while(!shutdown && !Thread.currentThread().isInterrupted()){

				InputStream instream = null;
				try{
					instream = openChannel();
					if(instream == null)
						continue; //closed, or retried after a pause
					int s;
					// A return of -1 means the stream ended cleanly between frames; an end inside
					// a frame throws instead.
					while((s = getPayloadLength(instream)) != -1){
						byte[] tmp = readPayload(instream, s);
						String data = new String(tmp, ENC);
						if(logger.isDebugEnabled())
							logger.debug("Data recv: " + data);
						buildAndDispatch(data);
					}
				}
				catch (ProtocolException pe){
					logger.error("Unable to parse returned data.. ", pe);
				}
				catch (Exception e) {
					logger.error("Unexpected error in streaming.. ", e);
				}
				finally{
					try{ instream.close(); }catch(Exception e){/*do nothing*/}
				}
			}
		}

		private InputStream openChannel(){
			// Calling shutdown() here sets the flag, so the Receiver loop ends on its next check.
			if(!pushServiceEnabled){
				shutdown();
				return null; 
			}
			CommunityClientServiceIf ccs = 
				new CommunityStreamService(
						COMMUNITY_SERVER_ID, 
						null,
						null,
						"admin", 
						null, 
						null);

			String url = "/pushnotifications/getnotifications";
			Response stream = null;

			try {
				if(logger.isDebugEnabled())
					logger.debug("Opening notification channel");
				// The stream service uses a socket timeout twenty times the configured one, which
				// suits a connection that waits long for data.
				stream = ccs.fileGet(url);			
				if(stream.getResponseCode() == HttpStatus.SC_NOT_FOUND){
					// if the server reports the push service is disabled
					// we should throw exception and  reduce our logging
					String status = stream.getHeader("x-vgn-service-status");
					if(status != null && status.equals("disabled")){
						logger.warn("Push Notification Service is not enabled. updates will not be available ");
						// set the flag for push update
						pushServiceEnabled = false;
					}
					stream.releaseConnection();
					throw new CCSConnectionException("Unable to reach pushnotification service destination ",
							new IOException(ccs.getSystemConfigName() + "server returned HTTP 404 NOT FOUND for " + url));
				}
			}catch (CCSConnectionException e) {
				try {
					if(logger.isDebugEnabled())
						logger.debug(e.getMessage());
					// Pauses 300000 ms (five minutes) before the loop retries. If the retry finds
					// the service disabled, the receiver stops.
					Thread.sleep(300000); //wait for 5 mins
					logger.debug("Retry...");
					return null; //the receiver's loop opens the channel again
				} catch (InterruptedException e1) {
					logger.info("sleep interrupted");
					// Restoring the interrupt flag makes the Receiver's while condition end the
					// thread.
					Thread.currentThread().interrupt(); //the receiver stops
					return null;
				}
			}
			InputStream instream = stream.getDataInputStream();
			logger.debug("Stream available on notification channel");
			return instream;
		}


		/**
		 * getPayloadLength reads the starting size from the input stream.
		 * The size is terminated by CRLF and reported in hex.
		 * Answers -1 when the stream ends before a frame.
		 * @throws IOException 
		 */

		int getPayloadLength(InputStream in) throws IOException
		{
			//setup the read buffer
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// Parser states: 0 reads size characters, 1 expects the LF after a CR, 2 is inside a
			// quoted section, and -1 is done. For example, the bytes "1a\r\n" leave "1a" in the
			// buffer, which parses to 26.
			int state = 0;
			while (state != -1){
				int b = in.read();
				if (b == -1 && state == 0 && baos.size() == 0)
					return -1;
				if (b == -1)
					throw new ProtocolException("no data to read");

				switch (state){
				case 0:
					switch (b){
					case '\r':
						state = 1;
						continue;
					// The quote itself is copied to the buffer, and a CR met inside quotes does
					// not end the size.
					case '\"':
						state = 2;
						// fall through
					default:
						baos.write(b);
					}
					continue;
				case 1:
					if (b == '\n')
						state = -1; // finish
					else
					{
						// this was not CRLF
						throw new ProtocolException("Protocol violation: Unexpected"
								+ " single newline character in size info");
					}
					continue;
				case 2:
					switch (b){
					case '\"':
						state = 0;
						break;
					// A backslash is replaced by the byte after it, so an escaped quote does not
					// close the section.
					case '\\':
						b = in.read();
						// fall through
					default:
						break;
					}
					baos.write(b);
					continue;
				default:
					throw new ProtocolException("unexpected error");
				}
			}
			String dataString = EncodingUtil.getAsciiString(baos.toByteArray());
			int result;
			try{
				// Surrounding whitespace is trimmed before the base-16 parse; text that is not hex
				// becomes a ProtocolException.
				result = Integer.parseInt(dataString.trim(), 16);
			}catch (NumberFormatException e) {
				throw new ProtocolException("Bad size: " + dataString);
			}
			if (result < 0)
				throw new ProtocolException("Bad size: " + dataString);
			return result;
		}

		/**
		 * Reads exactly length bytes of payload, growing the buffer as data arrives.
		 */
		private byte[] readPayload(InputStream in, int length) throws IOException
		{
			// Reads in chunks of at most 8192 bytes; for 20000 bytes that is at least three reads
			// (8192, 8192, 3616), and more if the stream returns fewer bytes. A length of 0
			// returns an empty array, which dispatches nothing.
			ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
			byte[] buf = new byte[8192];
			int remaining = length;
			while (remaining > 0){
				int n = in.read(buf, 0, Math.min(buf.length, remaining));
				if (n == -1)
					throw new ProtocolException("no data to read");
				out.write(buf, 0, n);
				remaining -= n;
			}
			return out.toByteArray();
		}
	}

	protected static class DaemonThreadFactory implements ThreadFactory{
		public Thread newThread(Runnable runnable){
			Thread t = new Thread(runnable);
			// Daemon threads do not keep the JVM alive when only the broker's threads remain.
			t.setDaemon(true);
			return t;
		}
	}

	protected static class DefaultUpdateListener implements IQueryUpdateListener{

		/**
		 * Static, so it holds the latest value per id across every default listener.
		 */
		static ConcurrentMap<String, String> id2val = 
			new ConcurrentHashMap<String, String>();

		public void onUpdate(String id, String data) {
			id2val.put(id, data);
			logData();
		}

		public String getData(String id){
			return  id2val.get(id);
		}

		/**
		 * Logs the whole map on each update, not only the entry that changed.
		 */
		public void logData(){
			Set<Map.Entry<String, String>> d = id2val.entrySet();
			for(Map.Entry<String, String> s : d){
				if(logger.isDebugEnabled())
					logger.debug("ID="+s.getKey()+ ",val = "  + s.getValue());
			}
		}
	}

	/**
	 * Extends IOException so the parsers can throw it through their IOException signatures. The
	 * Receiver catches it before the general handler.
	 */
	static class ProtocolException extends IOException  {
		public ProtocolException(String s){
			super(s);
		}
	}
}
