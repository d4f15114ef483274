/*
 * Sends one request to every provider in parallel on a shared thread pool and collects responses
 * as they finish. afterPropertiesSet must run after the providers are injected and before any
 * call: it sorts the providers by ascending timeout and builds the pool. Each call gets its own
 * completion service over that pool, submits one task per provider, then waits once per provider,
 * counting empty waits as timeouts. destroy stops the pool from accepting new tasks.
 */
package org.belrarix.vrmf.core.services.invokers.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.belrarix.vrmf.core.services.AsynchronousService;
import org.belrarix.vrmf.core.services.invokers.AsynchronousServicesInvoker;
import org.belrarix.vrmf.core.services.request.ServiceRequest;
import org.belrarix.vrmf.core.services.response.ServiceResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public abstract class AbstractAsynchronousServiceInvoker<REQ extends ServiceRequest, RES extends ServiceResponse, SER extends AsynchronousService<REQ, RES>> extends AbstractServiceInvoker<REQ, RES, SER> implements AsynchronousServicesInvoker<REQ, RES, SER>, InitializingBean, DisposableBean {

	private static final int DEFAULT_MAX_CONCURRENT_REQUESTS = 10;
	
	protected final Logger _executorsLog = LoggerFactory.getLogger("org.belrarix.vrmf.executors");
	
	private ExecutorService _executorService;
	private int _maxConcurrentRequests = DEFAULT_MAX_CONCURRENT_REQUESTS;
	
	@Override
	public void afterPropertiesSet() throws Exception {
		
		//Sorting service providers according to their response timeout:
		if(_providers!=null) {
			// The sort reorders the injected list in place, so getServiceProviders and every later
			// submission see providers in ascending timeout order.
			Collections.sort(_providers,
				new Comparator<AsynchronousService<REQ,RES>>() {
				@Override
				public int compare(AsynchronousService<REQ,RES> o1,	AsynchronousService<REQ,RES> o2) {
					return new Integer(o1.getServiceTimeout()).compareTo(new Integer(o2.getServiceTimeout()));
				}
			});
		}
		
		// Pool size is cap times provider count, e.g. 10 × 3 = 30 threads, so 10 calls can each
		// run all 3 providers at once; with no providers it is the cap alone.
		// setMaxConcurrentRequests only counts if it is called before this line runs.
		_executorService = Executors.newFixedThreadPool(_maxConcurrentRequests * ( (_providers==null || _providers.isEmpty()) ? 1 : _providers.size() ));
	}
	
	@Override
	public void destroy() throws Exception {
		// Requests already sent still get their answers, then the pool's threads end
		_executorService.shutdown();
	}
	
	@Override
	public final List<SER> getServiceProviders() {
		return _providers;
	}
	
	protected final CompletionService<RES> getNewCompletionService() {
		// The queue holds one finished future per provider, matching the one task per provider
		// that each call submits. A new completion service per call keeps the results of
		// concurrent calls apart.
		return new ExecutorCompletionService<RES>(_executorService, new ArrayBlockingQueue<Future<RES>>( (_providers==null || _providers.isEmpty()) ? 1 : _providers.size() ));
	}
	
	@Override
	public final void setMaxConcurrentRequests(int maxConcurrentRequests) {
		if(maxConcurrentRequests>0) {
			_maxConcurrentRequests = maxConcurrentRequests;
		} else {
			_log.warn("Invalid value for max concurrent requests ({}). Setting its default value ({}) instead...",maxConcurrentRequests,DEFAULT_MAX_CONCURRENT_REQUESTS);
			_maxConcurrentRequests = DEFAULT_MAX_CONCURRENT_REQUESTS;
		}
	}
	
	@Override
	public Collection<RES> invokeAsynchronously(final REQ request) throws Throwable {
		return this.invokeAsynchronously(request, AsynchronousService.NO_TIMEOUT);
	}
	
	@Override
	public Collection<RES> invokeAsynchronously(final REQ request, int timeout) throws Throwable {
		
		final CompletionService<RES> completionService = this.getNewCompletionService();
		
		if(request==null || !request.isValid())
			throw new UnsupportedOperationException(new StringBuilder("Service request ").append(request).append(" is not valid").toString());
		
		if(this.getServiceProviders()==null)
			throw new UnsupportedOperationException(new StringBuilder("No service provider is currently managed by ").append(this).toString());
		
		for(final AsynchronousService<REQ,RES> provider : this.getServiceProviders()) {
			// A provider's exception is held in its future and rethrown by future.get() below. It
			// is not caught in the loop, so it ends the whole call as an ExecutionException and
			// drops the results already gathered.
			completionService.submit(new Callable<RES>() {
				@Override
				public RES call() throws Exception {
					return provider.invoke(request);
				}
			});
		}
		
		final Collection<RES> allResults = new ArrayList<RES>();
		
		final int total = this.getServiceProviders().size();
		int timedOut = 0;
		int completed = 0;
		
		Future<RES> future = null;
		
		long start = System.currentTimeMillis();
		// Exactly one wait per provider. With timeout > 0 each wait gets the full timeout afresh,
		// so a call can last up to total × timeout, e.g. 3 × 2000 = 6000 mSec; take() instead
		// blocks until some task finishes.
		for(int cycled = 0; cycled < total; cycled++) {
			try {
				start = System.currentTimeMillis();
				
				if(timeout>0) {
					_executorsLog.debug("Polling 'future' result with a timeout of {} mSec...",timeout);
					future = completionService.poll(timeout, TimeUnit.MILLISECONDS);
				} else {
					_executorsLog.debug("Polling 'future' result ( no timeout set )...",timeout);
					future = completionService.take();
				}
				
				long end = System.currentTimeMillis();
				_executorsLog.debug("Got a 'future' result in {} mSec",end-start);
				
				// Null means the poll timed out. The task is not cancelled and may still finish,
				// in which case a later poll of this call can pick up its future.
				if(future!=null) {
					_executorsLog.debug("Getting data from 'future' {}",future);
					RES futureResult = future.get();
					_executorsLog.debug("Got data {} from 'future' {}",futureResult,future);
					// Counts every finished future, even when the provider returned null, but only
					// non-null responses are returned.
					completed++;
					if(futureResult!=null) allResults.add(futureResult);
				} else {
					timedOut++;
					end = System.currentTimeMillis();
					_executorsLog.warn("A task went timeout after {} mSec",end-start);
				}
				
			} catch (InterruptedException e) {
				// An interruption is counted as a timeout. The interrupt status is kept, so the
				// polls left end at once and the caller still sees it.
				Thread.currentThread().interrupt();
				timedOut++;
				long end = System.currentTimeMillis();
				_executorsLog.warn("A task went timeout after {} mSec: {} [ {} ]",end-start,e.getClass().getSimpleName(),e.getMessage());
			}
		}
		
		_executorsLog.info("{} out of {} tasks completed successfully",completed,total);
		if(timedOut>0)
			_executorsLog.warn("{} out of {} tasks went timeout",timedOut,total);
		
		return allResults;
	}
	
}
